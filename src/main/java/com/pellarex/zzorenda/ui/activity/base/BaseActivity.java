/*
 * Base for every screen. onCreate drops saved fragment state, hides the title bar, and registers
 * the activity with the application and TaskService. It then configures MobclickAgent and runs the
 * subclass hooks in a fixed order: setCustomLayout, setTheme, initView, initStyle,
 * BindComponentEvent, initData. Views must therefore be inflated in setCustomLayout before
 * initView looks them up. onStart calls setRequestTask on every start, onResume and onPause report
 * page start and end under the name set by setActivityName, and onDestroy unregisters from
 * TaskService; successful activity results are forwarded to doActivityResult.
 */
package com.pellarex.zzorenda.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.HttpRequestUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity{
	protected Activity _context;
	protected int iThemeId = 0;//主题风格ID
	protected Intent intent;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected HttpRequestUtil httpRequestUtil;
	protected FragmentManager fragmentManager;
	protected Fragment mFrag;
	protected CacheUtil mCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each screen makes its fragments with their data; ones restored through the empty
		// constructors would have none, so none are restored.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		// The fragment key has to be removed before super.onCreate, because that call is where
		// FragmentActivity restores saved fragments.
		super.onCreate(savedInstanceState);
		
		//去除标题,必须在setContentView前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AndroidUtil.setMinHeapSize(0.85f);
		
		application = (MainApplication)getApplication();
		//添加到队列中
		application.addActivity(this);
		//友盟分析--是否输出log内容
		MobclickAgent.setDebugMode(true);
		//禁用默认 activity页面统计方式.
		MobclickAgent.openActivityDurationTrack(false); 
		//友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
				
		// This is a new empty Intent, not the one that launched this activity, which still comes
		// from getIntent().
		intent = new Intent();

		// 将当前activity 添加到常驻任务中
		TaskService.addActivity(this);
		
		//设置布局
		setCustomLayout(savedInstanceState);
		//设置主题
		setTheme();
		//初始化View
		initView();
		//初始化布局风格
		initStyle();
		//绑定事件
		BindComponentEvent();
		//初始化数据
		initData();
	}

	@Override
	public void onResume(){
	  super.onResume();
	  
	  //友盟统计
	  MobclickAgent.onPageStart(sActiviyName);  //统计页面
	  MobclickAgent.onResume(_context);
  }
	
  @Override
  public void onPause(){
	  super.onPause();
	  MobclickAgent.onPageEnd(sActiviyName);
	  MobclickAgent.onPause(_context);	  
  }
  
  /**
   * 设置当前Activity名称
   * @param activity
   */
  protected void setActivityName(Activity activity){
	  // This name is what onResume and onPause report to MobclickAgent; it stays null until this
	  // method is called.
	  sActiviyName=StringUtil.getClassName(activity.getClass());
  }
	
	/**
	 * 初始化布局文件
	 * @param savedInstanceState
	 */
	public abstract void setCustomLayout(Bundle savedInstanceState);
	
	/**
	 * 初始化View
	 */
	public abstract void initView();
	
	/**
	 * 绑定页面事件
	 */
	public abstract void BindComponentEvent();
	
	/**
	 * 设置页面样式
	 */
	public abstract void initStyle();
	
	/**
	 * 初始化数据
	 */
	public abstract void initData();
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, including a return from another screen, so a request placed in
		// setRequestTask repeats each time; the default does nothing.
		setRequestTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 在常驻任务中将当前 activity 移除
		TaskService.removeActivity(this);
	}

	// 设置主题
	protected void setTheme() {
		// It copies the application's theme id. This runs before initStyle, where subclasses
		// choose title-bar backgrounds from iThemeId.
		iThemeId = ((MainApplication) getApplication()).iTheme;
	}

	// 请求任务
	public void setRequestTask() {

	}

	/** 获取返回数据 */
	public void getBackData(Object... msg) {

	}

	private MainApplication application;
	/**
	 * This is set only by setActivityName and read by the page-tracking calls in onResume and
	 * onPause.
	 */
	private String sActiviyName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK reaches doActivityResult; cancelled or other results are dropped. The
		// extras bundle passed on is null when no data Intent came back.
		if (resultCode == Activity.RESULT_OK) {
			Bundle c = null;
			if (data != null)
				c = data.getExtras();
			doActivityResult(requestCode, data, c);
		}
	}

	protected void doActivityResult(int requestCode, Intent data, Bundle c) {

	}

/**
 *  关闭软键盘
 */
	public void CloseInputMethod() {
		// Any failure is swallowed, such as getCurrentFocus() returning null when no view has
		// focus, and the keyboard is simply left as it is.
		try {
			InputMethodManager inputmgr = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmgr.hideSoftInputFromWindow(_context.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * 未能正常返回数据
	 * @param intMsg
	 * @param strTitle
	 */
	protected void noSuccessResponse(int intMsg, String strTitle) {
		// The toast is the title followed by a fixed suffix; for example, code 10002 with title
		// "列表" shows "列表暂无数据". Any other code shows nothing.
		switch (intMsg) {
		case 10001:
			AndroidUtil.showToastShort(_context, strTitle + "请求失败");
			break;
		case 10002:
			AndroidUtil.showToastShort(_context, strTitle + "暂无数据");
			break;
		case 10003:
			AndroidUtil.showToastShort(_context, strTitle + "请求接口失败");
			break;
		}
	}
}
