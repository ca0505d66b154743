/*
 * Supplies theme helpers: a time-of-day bucket and matching greeting from the device clock,
 * drawable ids for empty or failed data screens and the title bar, and back and search button
 * backgrounds.
 */
package com.pellarex.zzorenda.util;

import android.widget.ImageButton;

import com.pellarex.zzorenda.R;

import java.util.Calendar;

/**
 * 描述：应用主题管理
 */
public class ThemeUtil {
	/**
	 * 作用: 获得一天的划分
	 * @return
	 */
	public static int getPartOfDay() {
		// Hours 6 to 11 give 1, 12 to 18 give 2, and all others (19 to 23 and 0 to 5) give 3; for
		// example, 19:30 gives 3.
		int mPart=3;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if(hour>=6&&hour<12)
		{mPart=1;}
		else if(hour>=12&&hour<19)
		{mPart=2;}
		else
		{mPart=3;}
		return mPart;
	}
	
	/**
	 * 作用：时分秒转化为问候语
	 * @return
	 */
	public static String getRegards() {
		String mRegards="您好";
		// Bucket 1 maps to the morning greeting, 2 to the afternoon and 3 to the evening.
		int mFlag=getPartOfDay();
		switch (mFlag) {
		case 1:
			mRegards="上午好";
			break;
		case 2:
			mRegards="下午好";
			break;
		case 3:
			mRegards="晚上好";
			break;
		default:
			break;
		}
		return mRegards;
	}
	
	/**
	 * 作用：空页面或者异常处理
	 * @param  mHint
	 */
	public static int getDataExceptionBg(int mHint) {
		int mDrawableId=R.drawable.btn_no_data;
		// Hint 0, and any value other than 1, gives the no-data image; only 1 selects the
		// load-failed image.
		switch (mHint) {
		case 0:
			mDrawableId=R.drawable.btn_no_data; //没有数据
			break;
		case 1:
			mDrawableId=R.drawable.btn_faild_data; //数据加载失败
			break;
		default:
			break;
		}
		return mDrawableId;
	}
	
	/**
	 * 作用：获取子导航标题栏背景图片
	 * @param mFlag
	 * @return
	 */
	public static int getSubTitleBarBg(int mFlag) {
		int mDrawableId=R.drawable.sub_main_titlebar;
		switch (mFlag) {
		default:
			break;
		}
		return mDrawableId;
	}
	
	/**
	 * 作用：设置子类标题按钮背景图片
	 * @param mBack
	 * @param mSearch
	 */
	public static void setSubTitleBtnBg(ImageButton mBack,ImageButton mSearch) {
		// Either button may be null, in which case only the other is restyled.
		if (mBack!=null) {
			mBack.setBackgroundResource(R.drawable.seleor_title_back); // 回退按钮
		}
		if (mSearch!=null) {
			mSearch.setBackgroundResource(R.drawable.seleor_title_search); // 搜索按钮
		}
	}
	
}
