/*
 * Base holder that binds one CheckBox from an inflated row by id; the single-argument initView and
 * setData do nothing here, so subclasses supply them.
 */
package com.pellarex.zzorenda.ui.adapter.base;

import android.view.View;
import android.widget.CheckBox;

public class BaseCheckedHolder {


	/**
	 *  添加控件 
	 * @param convertView
	 * @param layoutId
	 */
	public void initView(View convertView, int layoutId){
		 checkedBox = (CheckBox)convertView.findViewById(layoutId);
	}
	public CheckBox checkedBox;
	
	public void initView(View convertView){}
	
	/**
	 * 对控件的数据进行设置
	 * @param string
	 */
	public void setData(Object[] string){
		
	}
}
