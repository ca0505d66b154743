package com.pellarex.zzorenda.bean.response.upload;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片UploadImageBean返回客户端通用
 */
public class UploadAndroidData implements Serializable {

	/**
	 * rtnCode starts at 10001, not the success code 10000. A new response therefore reads as not
	 * successful until setRtnCode(10000) is called.
	 */
	private static final long serialVersionUID = 1L;
	/**	返回值[成功 或 失败] **/
	private String state;
	/**	业务返回码 ，10000成功(判断) **/
	private int rtnCode = 10001;
	/**	增加的个数 **/
	private int total;
	/**	增加图片集合 **/
	private List<UploadIamgeBean> list;
	
	/**
	 * @return the rtnCode
	 */
	public int getRtnCode() {
		return rtnCode;
	}
	/**
	 * @param rtnCode the rtnCode to set
	 */
	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * @return the list
	 */
	public List<UploadIamgeBean> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<UploadIamgeBean> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "UploadAndroidData [state=" + state + ", total=" + total
				+ ", list=" + list + "]";
	}
	
}
