/*
 * Splash screen shown on a fresh launch: it goes full-screen, starts TaskService, stores 80% of
 * the screen width as SILDING_WIDTH, initializes PushManager, and on a background thread saves the
 * device id, version code and screen size under "sp_name_system". Two seconds after each onResume,
 * mStartHome opens HomeActivity and finishes this page; onPause cancels it, so leaving and coming
 * back restarts the wait. When the intent was brought to front, the page finishes at once and
 * mStartHome stays null, so onResume posts nothing.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.subNew.HomeActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

/**
 * 
 * ClassName: WelcomeActivity <br/>
 * Function: 欢迎页. <br/>
 *
 */
public class WelcomeActivity extends Activity{
	private Activity _context;
	private String deviceid;
	private String versionCode;
	private String screenSize;
	private Handler mHandler = new Handler();
	private Runnable mStartHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this._context = this;
		// 应用已在运行并被带到前台时，直接关闭欢迎页
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			this.finish();
		} else {
			// Window features must be requested before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.welcome);

			//启动Service
			Intent intent_svc = new Intent(this, TaskService.class);
			startService(intent_svc);

			// 2 s after the page shows (onResume) the home page opens and this page finishes; the
			// transition is set after startActivity so it applies to that switch.
			mStartHome = new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			};
			//获取屏幕宽高
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int ww = dm.widthPixels;
			// For a 1080-pixel-wide screen this gives 864.0, stored as 864.
			double temp = ww * 0.8;
			int slidingWidth = (int)temp;
			AndroidUtil.setConfigValue(this, "SILDING_WIDTH", slidingWidth);
			
			//GePush
			initGePush();
			//获取一些基础数据
			initMetaData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null when onCreate finished early for a brought-to-front intent, so nothing is
		// scheduled.
		if (mStartHome != null) {
			mHandler.postDelayed(mStartHome, 2000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mStartHome != null) {
			mHandler.removeCallbacks(mStartHome);
		}
	}
	
	/**
	 * initGePush:初始化个推. <br/>
	 *
	 */
	public void initGePush(){
		//初始化个推
		PushManager.getInstance().initialize(this.getApplicationContext());
	}
	
	/**
	 * initMetaData:app初始化获取相关数据 <br/>
	 *
	 */
	public void initMetaData(){
		// Runs off the UI thread; the IMEI is stored as serial_number, or the MAC address when the
		// IMEI is empty.
		new Thread(){
			@Override
			public void run(){
				//串号
				deviceid = CustomUtil.getIMEI(_context);
				if(StringUtil.isEmpty(deviceid)){
					deviceid = CustomUtil.getMacAdress(_context);
				}
				//本地存储
				SharedPreferencesUtil.save(_context, "sp_name_system", "serial_number", deviceid);
				//Version Code
				PackageManager manager;
				PackageInfo info = null;
				manager = getPackageManager();
				try {
					info = manager.getPackageInfo(getPackageName(), 0);
					versionCode = String.valueOf(info.versionCode);
					SharedPreferencesUtil.save(getApplicationContext(), "sp_name_system", "version_code", versionCode);
				} catch (PackageManager.NameNotFoundException e) {
				}
				
				//获取屏幕大小
				DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
				
				int W = mDisplayMetrics.widthPixels;
				int H = mDisplayMetrics.heightPixels;
				
				// Stored as width*height, e.g. "1080*1920".
				screenSize=W+"*"+H;
				
				//本地存储
				SharedPreferencesUtil.save(getApplicationContext(), "sp_name_system", "screen_size", screenSize);
			}
		}.start();
	}
}
