package com.pellarex.zzorenda.util;

import android.content.Context;

/** The short toast under the name some screens call; AndroidUtil.showToastShort shows it. */
public class ToastUtil {

	public static void showShort(Context context, String message) {
		AndroidUtil.showToastShort(context, message);
	}
}
