/*
 * Downloads an installer package in the background and reports progress through a status-bar
 * notification. onStartCommand reads the URL and target folder from the intent extras, posts the
 * first notification with NoticeDownLoad, and starts a DownApkRunnable thread that calls downLoad.
 * That thread shares totalSize and the notification fields with the service and ends by sending
 * one message to mHandler. On the main thread, mHandler either clears the notification, opens the
 * install screen and re-posts a notification, or shows a failure text; every branch then stops the
 * service. NoticeDownLoad must run before the thread starts, because downLoad and the handler use
 * the notification objects it creates.
 */
package com.pellarex.zzorenda.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.sub.InstallPackageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionService extends Service {

	/**
	 * 安装包下载路径
	 */
	private String apkUrl;
	/**
	 * 安装包保存路径
	 */
	private String savePath;
	/**
	 * 下载文件的总大小
	 */
	int totalSize = 0;
	/**
	 * 通知栏显示的Notification
	 */
	private NotificationManager notificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * 下载线程发送消息的Handler
	 * 
	 */
	private Handler mHandler = new Handler() {
		// The Handler is built without a Looper argument during service construction, so its
		// messages run on the main thread, where notification and activity calls are made.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成
			case 10203:
				// 删除通知栏中的Notification
				clearNotification();
				// 安装apk程序到用户手机
				installApk();
				// installApk runs after clearNotification, so its new notification with the same
				// ID appears after the old one is removed.
				stopSelf();
				break;
			// 下载失败
			case 10204:
				updateNotification.setLatestEventInfo(
						UpdateVersionService.this, "乐贝通老师版", "下载失败",
						updatePendingIntent);
				notificationManager.notify(0, updateNotification);
				stopSelf();
				break;
			// 其他情况
			default:
				stopSelf();
				break;
			}
		};

	};

	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL or path, so nothing is downloaded for that start.
		if(null!=intent){
			apkUrl = intent.getStringExtra("BUNDLE_KEY_VER_APKURL");
			savePath = intent.getStringExtra("BUNDLE_KEY_VER_SAVEPATH");
			NoticeDownLoad();
			// The network transfer runs on its own thread because Android forbids network I/O on
			// the main thread. Each start command spawns another thread.
			new Thread(new DownApkRunnable()).start();//下载新应用
		}
		return super.onStartCommand(intent, flags, startId);

	}
	
	
	/**
	 * 通知栏显示下载状态
	 */
public void NoticeDownLoad(){
		
		notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.flags=16;
		updateIntent = new Intent();
		// Notification ID 0 is reused by every notify call in this class, so each progress update
		// replaces the same entry, and cancel(0) removes it.
		updatePendingIntent = PendingIntent.getActivity(this, 0,updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		updateNotification.icon=R.drawable.orenda_icon;
		updateNotification.tickerText="开始下载";
		updateNotification.setLatestEventInfo(this, "乐贝通老师版","0%", updatePendingIntent);
		notificationManager.notify(0, updateNotification);
	}

	/**
	 * 下载线程
	 * 
	 */
	class DownApkRunnable implements Runnable {
		public void run() {
			Message msg = mHandler.obtainMessage();
			// The message defaults to the failure code, so any exception, or a size mismatch,
			// reports failure.
			msg.what = 10204;
			try {

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// savePath is concatenated directly, so it must end with a path separator.
				File saveFile = new File(savePath + "zzorenda.apk");
				long downsize = downLoad(apkUrl, saveFile);
				// Success means the bytes written equal Content-Length. When the server sends no
				// length, getContentLength returns -1, and any nonzero byte count then counts as
				// success. Example: a length of 5000000 with 5000000 bytes read gives 10203.
				if (downsize == totalSize || (totalSize < 0 && downsize > 0))
					msg.what = 10203;
			} catch (Exception e) {
				e.printStackTrace();
			}

			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 下载
	 * 
	 * @param downurl
	 *            下载路径
	 * @param saveFile
	 *            保存的文件
	 * @return 下载文件的大小
	 * @throws Exception
	 */
	private Long downLoad(String downurl, File saveFile) throws Exception {
		long curSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		mHandler.obtainMessage();
		try {
			int downPercent = 0;

			URL url = new URL(downurl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent",
					"PacificHttpClient");
			if (curSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes=" + curSize
						+ "-");
			}
			httpConnection
					.setConnectTimeout(120000);
			httpConnection
					.setReadTimeout(120000);

			// totalSize is written on the download thread and read by run after downLoad returns.
			totalSize = httpConnection.getContentLength();
			// Only 404 is rejected here; other error statuses surface as an IOException from
			// getInputStream.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("down fail!");
			}
			is = httpConnection.getInputStream();
			// Opening with append false overwrites any earlier package at the same path.
			fos = new FileOutputStream(saveFile, false);

			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				curSize = curSize + readsize;
				// The first chunk always updates the notification; after that, an update is shown
				// once the percentage reaches downPercent plus 10. Example: with a total of
				// 100000, the first 4096-byte read shows 4% and sets downPercent to 10, so the
				// next update waits until 20%.
				if ((downPercent == 0)
						|| (int) (100 * curSize / totalSize) - 10 >= downPercent) {
					downPercent += 10;
					updateNotification
							.setLatestEventInfo(
									UpdateVersionService.this,
									"正在下载",
									(int) (curSize * 100 / totalSize) + "%",
									updatePendingIntent);
					notificationManager.notify(0, updateNotification);

				}

			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Returns the number of bytes actually written, which run compares against totalSize.
		return curSize;
	}


	/**
	 * 安装apk
	 * 
	 */
	private void installApk() {
		File apkfile = new File(savePath + "zzorenda.apk");
		// If the file is missing, nothing is shown, because clearNotification has already removed
		// the progress entry.
		if (!apkfile.exists()) {
			return;
		}
		// 跳转到安装页面安装apk文件
		Intent i=new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("savePath", savePath);
        // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(this, InstallPackageActivity.class);

        startActivity(i); 
      //更新通知栏显示
	    updatePendingIntent = PendingIntent.getActivity(this, 0,i,0);

	    // Assigning defaults this way replaces any earlier default flags with sound only.
	    updateNotification.defaults=Notification.DEFAULT_SOUND;//使用默认的声音 
	    updateNotification.setLatestEventInfo(this, "乐贝通老师版","下载完成,点击安装。", updatePendingIntent);
		notificationManager.notify(0, updateNotification);
	}

	/**
	 * 清空通知栏信息
	 * 
	 */
	private void clearNotification() {
		// 删除之前定义的通知
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}

}
