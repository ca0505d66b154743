/*
 * Hands a downloaded update package to the system installer, clears all of this app's
 * notifications and closes itself. The APK path is savePath plus "zzorenda.apk" joined by plain
 * concatenation, so savePath must end with a separator: "/sdcard/dl/" gives
 * "/sdcard/dl/zzorenda.apk".
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 应用软件更新-完成后安装包Activity
 *
 */
public class InstallPackageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String savePath = getIntent().getStringExtra("savePath");
		File apkfile = new File(savePath + "zzorenda" + ".apk");
		Uri uri = Uri.fromFile(apkfile);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		startActivity(installIntent);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		finish();
	}
}
