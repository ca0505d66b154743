/*
 * Stateless screen helpers: messages and dialogs, a float-and-fade animation, scrolling a layout
 * above the soft keyboard, dp/px conversion, saving bitmaps and integer settings. The only shared
 * store is the private preferences file named by SP_CONFIG, which getConfigValue reads and
 * setConfigValue writes.
 */
package com.pellarex.zzorenda.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 界面相关的工具：提示、对话框、尺寸换算、配置值
 */
public class AndroidUtil {
	private static final String SP_CONFIG = "config";

	public static void showToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 转圈等待框，由调用者show和dismiss */
	public static Dialog getProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// The dialog is not cancelable, so the back key cannot close it; the caller must dismiss
		// it.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 显示确认对话框，确定按钮执行okListener（由它关闭对话框）
	 * @param showCancel 是否有取消按钮
	 * @param cancelable 是否可用返回键取消
	 */
	public static Dialog getDialog(Context context, String title, String message, View.OnClickListener okListener,
			boolean showCancel, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).setCancelable(cancelable);
		if (showCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		// The button exists only after show(), so this call must come after it. Setting the View
		// listener directly replaces the dialog's own handler, so tapping OK no longer dismisses
		// the dialog; okListener has to do that.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
		return dialog;
	}

	/**
	 * 显示选择列表，点击项时列表的tag为该对话框，由listener关闭
	 */
	public static Dialog showListDialog(Context context, String title, String[] items,
			AdapterView.OnItemClickListener listener, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, null)
				.setCancelable(cancelable).create();
		dialog.show();
		ListView listView = dialog.getListView();
		// The tag lets the item listener reach the dialog through parent.getTag() and dismiss it.
		// Replacing the list's click listener means picking an item does not close the dialog by
		// itself.
		listView.setTag(dialog);
		listView.setOnItemClickListener(listener);
		return dialog;
	}

	/** 点赞时“+1”上浮并淡出 */
	public static void AnimPraise(Context context, final TextView view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// The label rises 30dp while fading from opaque to clear over 800 ms. Passing true to the
		// AnimationSet makes both animations share one interpolator.
		set.addAnimation(new TranslateAnimation(0, 0, 0, -dip2px(context, 30)));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(800);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(set);
	}

	/**
	 * 软键盘弹出时上移root，使scrollToView露出在键盘之上
	 */
	public static void controlKeyboardLayout(final View root, final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);
				// This is the height of the window hidden below the visible frame. More than 100
				// px is taken to mean the keyboard is up.
				int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
				if (invisibleHeight > 100) {
					int[] location = new int[2];
					scrollToView.getLocationInWindow(location);
					// This is how far the target's bottom sits below the visible bottom. A view
					// ending at y=1500 with the frame ending at 1200 scrolls root by 300; a view
					// already in sight gives a negative value, which is clamped to 0.
					int scrollHeight = location[1] + scrollToView.getHeight() - rect.bottom;
					root.scrollTo(0, Math.max(scrollHeight, 0));
				} else {
					root.scrollTo(0, 0);
				}
			}
		});
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 2.625 is
		// 78.75, plus 0.5 gives 79 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 保存为JPEG文件，失败返回null */
	public static File saveBitmap2file(Bitmap bitmap, String dir, String fileName) {
		try {
			// mkdir creates the directory chain first; a failure there or during the write returns
			// null.
			File file = new File(StorageUtils.mkdir(dir), fileName);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getConfigValue(Context context, String key, int defValue) {
		return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void setConfigValue(Context context, String key, int value) {
		// commit() writes synchronously, so the value is on disk when this returns.
		context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/** 设置虚拟机堆的目标利用率；非Dalvik/ART虚拟机上不做处理 */
	public static void setMinHeapSize(float utilization) {
		try {
			// Catching Throwable also covers NoClassDefFoundError.
			dalvik.system.VMRuntime.getRuntime().setTargetHeapUtilization(utilization);
		} catch (Throwable e) {
			// 没有该运行时
		}
	}
}
