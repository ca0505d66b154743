/*
 * Resets an account password with a verification code sent to a phone number. The number is
 * prefilled from stored login data and is overwritten by the device's line number when that is not
 * empty. Tapping the code label requests an SMS or voice code; a successful response stores
 * code_token and starts a 60-step countdown that drives the label through handler. The confirm
 * button validates the form locally and, only with a token present, sends the MD5-hashed new
 * password with the code and token.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.CodeBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.Md5Util;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;

public class SetPasswordActivity extends BaseBussActivity {

	private Button btn_sure;
	private EditText et_phone, et_pwd, et_pwd_sure, et_code;
	private TextView tv_code;
	/**
	 * Set only by a successful code response; the reset request is refused locally while it is
	 * empty.
	 */
	private String code_token;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.act_set_password);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		btn_sure = (Button) findViewById(R.id.btn_sure);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd_sure = (EditText) findViewById(R.id.et_pwd_sure);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		// Falls back to an empty field when no mobile is stored.
		String phone=SharedPreferencesUtil.get(SetPasswordActivity.this,
				"sp_name_user_login", "mobile", "");
		et_phone.setText(phone);
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		tv_code.setOnClickListener(onClickListener);
		btn_sure.setOnClickListener(onClickListener);
	}
	
	@Override
	public void initData() {
		super.initData();
		tvTitleName.setText("设置密码");
		TelephonyManager tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// When the line number is empty, the stored value set in initView is kept.
		String mobile=tm.getLine1Number();
		if (!StringUtil.isEmpty(mobile)) {
			et_phone.setText(mobile);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_code:
				if (!NetUtil.checkNet(_context)) {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
					return;
				}
				String mobile = et_phone.getText().toString();
				if (StringUtil.isEmpty(mobile)) {
					AndroidUtil.showToastShort(_context, "请输入手机号");
					return;
				}
				if (!StringUtil.isMobileNO(mobile)) {
					AndroidUtil.showToastShort(_context, "您输入的手机号码不正确");
					return;
				}
				final String[] values = new String[] { "短信验证码", "语音验证码" };
				AndroidUtil.showListDialog(_context, "选择接收类型", values,
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The list dialog is carried as the list's tag so it can be closed
								// before the request starts.
								Dialog dialog = (Dialog) parent.getTag();
								dialog.dismiss();
								String choose = (String) parent
										.getItemAtPosition(position);
								if (choose.equals("短信验证码")) {
									// The label is disabled at once so a second tap can't send
									// another request; it is re-enabled on an error response or
									// when the countdown reaches 0.
									tv_code.setEnabled(false);
									requestSMSCode();
								} else if (choose.equals("语音验证码")) {
									tv_code.setEnabled(false);
									requestVoiceCode();
								}
							}
						}, true);
				break;
			case R.id.btn_sure:
				if (!NetUtil.checkNet(_context)) {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
					return;
				}

				String phone = et_phone.getText().toString();
				String pwd = et_pwd.getText().toString();
				String pwd_sure = et_pwd_sure.getText().toString();
				String code = et_code.getText().toString();

				// Checks run in this order and stop at the first failure: empty fields, spaces,
				// phone format, matching passwords, length, then token.
				if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(pwd)
						|| StringUtil.isEmpty(pwd_sure)
						|| StringUtil.isEmpty(code)) {
					AndroidUtil.showToastShort(_context,
							"请检查是否有选项未填写...");
					return;
				}
				// Only the ASCII space character is caught here.
				if (phone.indexOf(" ") != -1 || pwd.indexOf(" ") != -1
						|| pwd_sure.indexOf(" ") != -1 || code.indexOf(" ") != -1) {
					AndroidUtil.showToastShort(_context, "您输入的字符中间不能有空格");
					return;
				}
				if (!StringUtil.isMobileNO(phone)) {
					AndroidUtil.showToastShort(_context, "您输入的手机号码不正确");
					return;
				}
				if (!pwd.equals(pwd_sure)) {
					AndroidUtil.showToastShort(_context, "两次输入新密码不一致");
					return;
				}
				// Lengths 6 through 20 pass; a 5- or 21-character password is rejected.
				if (pwd.length() < 6 || pwd.length() > 20) {
					AndroidUtil.showToastShort(_context, "密码必须在6-20之间");
					return;
				}
				if (StringUtil.isEmpty(code_token)) {
					AndroidUtil.showToastShort(_context,
							"验证码不正确，请重新获取");
					return;
				}

				requestChangePWD();
				break;
			}
		}
	};

	/**
	 * msg.arg1 is the seconds left; at 0 the label switches to a resend text and becomes tappable
	 * again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int time = msg.arg1;
			tv_code.setText(time + " 秒后重发");
			if (time == 0) {
				tv_code.setText("重发验证码");
				tv_code.setEnabled(true);
			}
		}
	};

	/**
	 * SMS and voice requests share TT_USER_PWD_CODE, so both responses go through the same branch
	 * and differ only in act.
	 */
	public void requestSMSCode() {
		tv_code.setEnabled(false);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "code");
		hm.put("mobile", et_phone.getText().toString());
		Task task = new Task(TaskType.TT_USER_PWD_CODE, hm);
		TaskService.newTask(task);
	}
	public void requestVoiceCode() {
		tv_code.setEnabled(false);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_voice_code");
		hm.put("mobile", et_phone.getText().toString());
		Task task = new Task(TaskType.TT_USER_PWD_CODE, hm);
		TaskService.newTask(task);
	}
	private void requestChangePWD() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "reset_pwd");
		hm.put("mobile", et_phone.getText().toString());
		// Only the MD5 hash of the password is sent, never the typed text.
		hm.put("password", Md5Util.md5For32(et_pwd.getText().toString()));
		hm.put("code", et_code.getText().toString());
		hm.put("code_token", code_token);
		Task task = new Task(TaskType.TT_USER_CHANGE_PWD, hm);
		TaskService.newTask(task);
	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);

		int type = (Integer) params[0];
		int respCode = (Integer) params[1];
		switch (type) {
		case TaskType.TT_USER_PWD_CODE:
			switch (respCode) {
			case 10000:
				CodeBean bean = (CodeBean) params[2];
				code_token = bean.getToken();
				// 倒计时60秒后允许重发
				new Thread() {
					@Override
					public void run() {
						for (int i = 59; i >= 0; i--) {
							Message msg = handler.obtainMessage();
							msg.arg1 = i;
							handler.sendMessage(msg);
							SystemClock.sleep(1000);
						}
					};
				}.start();
				break;
			// For code requests, 10002 is a network failure and lets the user try again.
			case 10002:
				tv_code.setEnabled(true);
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10003:
				tv_code.setEnabled(true);
				String msg = (String) params[2];
				AndroidUtil.showToastShort(_context, msg);
				break;
			}
			break;
		// Here, unlike the code branch, 10002 means the reset succeeded and closes the screen;
		// other codes apart from 10003 are ignored.
		case TaskType.TT_USER_CHANGE_PWD:
			switch (respCode) {
			case 10003:
				String msg = (String) params[2];
				AndroidUtil.showToastShort(_context, msg);
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "修改成功");
				finish();
				break;
			}
			break;
		}
	}
}
