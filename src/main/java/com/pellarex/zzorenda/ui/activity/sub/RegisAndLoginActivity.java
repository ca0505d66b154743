/*
 * Entry screen whose buttons open RegisteredActivity or LoginActivity. initData starts
 * TaskService, and initView offers once, tracked by the "shortcut" config value, to add a launcher
 * shortcut that opens WelcomeActivity. Back must be pressed twice within two seconds to exit: the
 * first press sets the static isExit flag and schedules a timer task that clears it, the second
 * stops TaskService, finishes the activity and kills the process. getBackData shows a
 * TT_USER_LOGIN result's text in tv_test or a toast for the failure codes.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseActivity;
import com.pellarex.zzorenda.util.AndroidUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisAndLoginActivity extends BaseActivity {

	private Button ibtn_Registered, ibtn_Login;
	private TextView tv_test;
	/**
	 * Static, so both flags outlive this instance; onDestroy resets isExit.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	private Dialog dialog;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_Registered:
				intent = new Intent(_context, RegisteredActivity.class);
				startActivity(intent);
				break;

			case R.id.ibtn_Login:
				intent = new Intent(_context, LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	Timer tExit = new Timer();
	/**
	 * The first task also sets hasTask, so onKeyDown knows it has run and builds a fresh task for
	 * the next first press.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		setContentView(R.layout.regis_and_login);
		_context = this;
		setActivityName(_context);
	}

	@Override
	public void initView() {
		ibtn_Registered = (Button) findViewById(R.id.ibtn_Registered);
		ibtn_Login = (Button) findViewById(R.id.ibtn_Login);
		tv_test = (TextView) findViewById(R.id.tv_test);
		initShortcut();
	}

	@Override
	public void initStyle() {
	}

	@Override
	public void BindComponentEvent() {
		ibtn_Registered.setOnClickListener(clickListener);
		ibtn_Login.setOnClickListener(clickListener);
	}

	@Override
	public void initData() {
		// 启动任务服务
		Intent intent_svc = new Intent(_context, TaskService.class);
		startService(intent_svc);
	}

	private void initShortcut() {
		// A stored 0 means the prompt has not been shown; the value becomes 1 right after the
		// dialog is built, whatever the user answers, so the prompt appears only once.
		if (AndroidUtil.getConfigValue(this, "shortcut", 0) == 0) {
			dialog = AndroidUtil.getDialog(this, "消息", "是否创建快捷方式", new View.OnClickListener() {

				@Override
				public void onClick(View pV) {
					Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
					Parcelable icon = Intent.ShortcutIconResource.fromContext(_context, R.drawable.ic_launcher);
					Intent objectIntent = new Intent(Intent.ACTION_MAIN);
					objectIntent.setClass(_context, WelcomeActivity.class);
					objectIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					addIntent.putExtra("android.intent.extra.shortcut.NAME", "奥伦达部落");
					// Asks the launcher not to add a second copy if the shortcut already exists.
					addIntent.putExtra("duplicate", false);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, objectIntent);
					sendBroadcast(addIntent);
					dialog.dismiss();
				}
			}, true, false);
			AndroidUtil.setConfigValue(this, "shortcut", 1);
		}
	}

	public void requestRegistered() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept");
		Task task = new Task(TaskType.TT_USER_LOGIN, hm);

		TaskService.newTask(task);
	}

	@SuppressWarnings("unchecked")
	public void getBackData(Object... pParams) {
		super.getBackData(pParams);
		int Type = (Integer) pParams[0];
		int RespCode = (Integer) pParams[1];
		switch (Type) {
		case TaskType.TT_USER_LOGIN:
			switch (RespCode) {
			case 10000:

				// A successful reply carries plain text in pParams[2], shown directly in tv_test.
				String data = (String) pParams[2];
				tv_test.setText(data);
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;

			case 10002:
				AndroidUtil.showToastShort(_context, "暂无信息！");
				break;

			case 10003:
				String errorMsg = (String) pParams[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a pending reset task from running after the screen is gone; a cancelled
		// Timer cannot schedule again.
		tExit.cancel();
		isExit = false;
		super.onDestroy();
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// A TimerTask can be scheduled only once, so a fresh one is made once it has run.
				if (hasTask) {
					task = new TimerTask() {

						@Override
						public void run() {
							isExit = false;
						}
					};
				}
				// isExit stays true for 2000 ms, the window in which a second back press exits.
				tExit.schedule(task, 2000);
			} else {
				Intent itent_exit = new Intent(_context, TaskService.class);
				_context.stopService(itent_exit);
				_context.finish();
				// Killing the process after finish ends the whole app, not only this screen.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		return false;

	}
}
