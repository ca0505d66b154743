package com.pellarex.zzorenda.ui.adapter.base;

import android.view.View;

/**
 * Both methods do nothing here; subclasses override them to find and fill their views.
 */
public class BaseHolder {

	/**
	 *  添加控件 
	 * @param convertView
	 */
	public void initView(View convertView){
	}
	
	/**
	 * 对控件的数据进行设置
	 * @param string
	 */
	public void setValue(String[] string) {
	}

}
