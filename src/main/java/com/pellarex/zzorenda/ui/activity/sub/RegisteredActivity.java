/*
 * Runs a phone-number registration screen: the user enters a mobile number, chooses SMS or voice
 * delivery for a verification code, then submits the number, the code and device details to
 * register. Each request is queued as a Task through TaskService, and results come back in
 * getBackData, keyed by task type and a response code. A successful code request stores
 * code_token, which doRegister requires before submitting. It also starts a background countdown
 * that posts the remaining seconds to handler, which relabels the code button and later re-enables
 * it. onDestroy sets countdownStopped and clears handler's queue so the countdown stops touching
 * the view.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.CodeBean;
import com.pellarex.zzorenda.bean.response.RegsiterBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.activity.me.SetPasswordActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;

/**
 * ClassName: 注册
 */
public class RegisteredActivity extends BaseBussActivity{
	
	private EditText phone;
	private EditText verifyCode;//验证码
	
	
	private CheckBox cb;
	private Dialog dialog;    //转圈圈
	/**
	 * Set from the token in a successful code response and sent back unchanged in the register
	 * request; doRegister refuses to submit while it is empty.
	 */
	private String code_token;// 随机码
	
	private TextView tv_code;
	
	//用户协议入口
	private RelativeLayout rl_user_protocol;
	
	//倒计时线程停止标记
	private volatile boolean countdownStopped;

		
	/**
	 * Loads the registration layout, turns off the loading toast for this page and gets the cache
	 * that later holds the registration result.
	 */
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.registered);
		setDisplayTitle(true);
		setOpenDataToast(false);//当前页面不开启加载进度条
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		// The title bar's confirm button is reused as the register button, and the search button
		// is hidden.
		btnSearch.setVisibility(View.GONE);
		btnSure = (Button) findViewById(R.id.common_title_btnSure);
		
		tv_code = (TextView) findViewById(R.id.verify_code_btn);
		
		phone = (EditText) findViewById(R.id.cet_regis_phone);
		verifyCode = (EditText) findViewById(R.id.verify_code);
		
		rl_user_protocol=(RelativeLayout) findViewById(R.id.rl_user_protocol);
		
		cb=(CheckBox) findViewById(R.id.cb);
		
		btnSure.setBackground(_context.getResources().getDrawable(R.drawable.login_button));
		btnSure.setText("注册");
		btnSure.setVisibility(View.VISIBLE);
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		rl_user_protocol.setOnClickListener(onClickListener);
		btnSure.setOnClickListener(onClickListener);
		tv_code.setOnClickListener(onClickListener);
		// The agreement checkbox drives whether btnSure is enabled, so registering needs the box
		// to be checked.
		cb.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	
	@Override
	public void initData() {
		super.initData();
		
		// The box starts checked, which lets onCheckedChangeListener enable btnSure.
		cb.setChecked(true);
	}
	
	
	/**
	 * 申请短信验证码
	 */
	public void requestSMSCode() {
		// Stays disabled until getBackData reports a failure or the countdown reaches 0.
		tv_code.setEnabled(false);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "code");
		hm.put("mobile", phone.getText().toString());
		// SMS and voice requests share TT_USER_REGISTER_CODE and differ only in "act", so
		// getBackData handles both responses the same way.
		Task task = new Task(TaskType.TT_USER_REGISTER_CODE, hm);
		TaskService.newTask(task);
	}
	/**
	 * 申请语音短信
	 */
	public void requestVoiceCode(){
		tv_code.setEnabled(false);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_voice_code");
		hm.put("mobile", phone.getText().toString());
		Task task = new Task(TaskType.TT_USER_REGISTER_CODE, hm);
		TaskService.newTask(task);
	}
	
	/**
	 * Checks run in order: both fields filled, then number format, then a code token. For example,
	 * a valid number and code typed in before any code was requested ends at the token message.
	 */
	public void doRegister(){
		String mobile = phone.getText().toString();
		String vc = verifyCode.getText().toString();
		if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(vc)) {
			AndroidUtil.showToastShort(_context, "手机号和验证码为必填项");
			return;
		}
		if (!StringUtil.isMobileNO(mobile)) {
			AndroidUtil.showToastShort(_context, "您输入的手机号码不正确");
			return;
		}
		if(StringUtil.isEmpty(code_token)){
    		AndroidUtil.showToastShort(_context, "验证码不正确，请重新获取");
    		return;
    	}
		// The progress dialog is created once and reused on later attempts.
		if (dialog != null) {
			dialog.show();
		} else {
			dialog = AndroidUtil.getProgressDialog(_context, "正在注册请稍后...");
			dialog.show();;
		}
		// Re-enabled in getBackData on codes 10001 to 10003, so only one registration is in flight
		// at a time.
		btnSure.setEnabled(false);
		requestRegister();
	}
	
	/**
	 * 注册
	 */
	private void requestRegister(){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "r");
		hm.put("mobile", phone.getText().toString());
		hm.put("code", verifyCode.getText().toString());
		hm.put("code_token", code_token);
		// Device fields come from "sp_name_system" preferences and fall back to an empty string
		// when unset.
		hm.put("serial_number", SharedPreferencesUtil.get(_context, "sp_name_system", "serial_number", ""));
		hm.put("cid", SharedPreferencesUtil.get(_context, "sp_name_system", "client_id", ""));
		hm.put("app_ver", SharedPreferencesUtil.get(_context, "sp_name_system", "version_code", ""));
		hm.put("brand", Build.BRAND);
		hm.put("model_type", Build.MODEL);
		hm.put("os_name", "ANDROID");
		hm.put("os_ver", Build.VERSION.RELEASE);
		hm.put("screen_size", SharedPreferencesUtil.get(_context, "sp_name_system", "screen_size", ""));
		Task task = new Task(TaskType.TT_USER_REGISTER, hm);
		TaskService.newTask(task);
	}
	
	
	/**
	 * OnCheckedChangeListener
	 * CheckBox状态监听
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if(isChecked){
				btnSure.setEnabled(true);
			}else{
				btnSure.setEnabled(false);
			}
		}
	};
	
	/**
	 * OnClickListener
	 * 按钮点击监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.common_title_btnSure:
				// The network check comes first, so no validation message shows while offline.
				if(NetUtil.checkNet(_context)){
					doRegister();
				}else{
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
				}
				break;
			case R.id.verify_code_btn:
				if(NetUtil.checkNet(_context)){
					String mobile = phone.getText().toString();
					if (StringUtil.isEmpty(mobile)) {
						AndroidUtil.showToastShort(_context, "请输入手机号");
					} else if (StringUtil.isMobileNO(mobile)) {
				    	// The picked entry is matched by its label text in onItemClick, so these
				    	// labels and the compared strings must stay identical.
				    	AndroidUtil.showListDialog(_context, "选择接收类型", new String[] {"短信验证码","语音验证码"}, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView,View view, int position, long id) {
								// The list dialog to close is read from the adapter view's tag.
								Dialog dialog = (Dialog) adapterView.getTag();
								dialog.dismiss();
								
								String str  = (String) adapterView.getItemAtPosition(position);
								if(str.equals("短信验证码")) {
									//发送短信验证码
									tv_code.setEnabled(false);
									requestSMSCode();
								} else if(str.equals("语音验证码")) {
									//发起语音电话
									tv_code.setEnabled(false);
									requestVoiceCode();
								}
							}
						},true);
				    	
					} else {
						AndroidUtil.showToastShort(_context, "您输入的手机号码不正确");
					}
				}else{
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
				}
				break;
			case R.id.rl_user_protocol:
				// The user agreement entry opens WebViewActivity.
				Intent intent = new Intent(_context, WebViewActivity.class);
				startActivity(intent);
				animNext();
				break;
			}
		}
	};
	
	/**
	 * Handler
	 * 通过Handler来显示验证码重发倒计时
	 */
	private Handler handler = new Handler() {
		// arg1 holds the seconds left. At 0, "0 秒后重发" is replaced at once with the resend label
		// and the button is re-enabled.
		@Override
		public void handleMessage(Message msg) {
			int time = msg.arg1;
			tv_code.setText(time+" 秒后重发");
			
			if (time == 0) {
				tv_code.setText("重发验证码");
				tv_code.setEnabled(true);
			}
		};
	};
	
	
	
	/**
	 * 接管服务器返回数据
	 */
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params holds the task type at [0] and the response code at [1]; [2] is a response bean
		// on 10000 or a message string on 10003.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_USER_REGISTER:
			switch (RespCode) {
				// On success, four login fields are saved under "sp_name_user_login" and the bean
				// is cached. Only a user without a password is sent on to SetPasswordActivity, and
				// this screen closes.
				case 10000:
					dialog.dismiss();
					RegsiterBean regsiterbean = (RegsiterBean) params[2];
					
					SharedPreferencesUtil.save(_context,
							"sp_name_user_login",
							"app_member_id", regsiterbean.getApp_member_id());
					SharedPreferencesUtil.save(_context,
							"sp_name_user_login",
							"mobile", regsiterbean.getMobile());
					SharedPreferencesUtil.save(_context,
							"sp_name_user_login",
							"status", regsiterbean.getStatus());
					SharedPreferencesUtil.save(_context,
							"sp_name_user_login",
							"session_id", regsiterbean.getSession_id());
					mCache.put("RegsiterBean", regsiterbean, -1);
					AndroidUtil.showToastShort(_context, "注册成功");
					if(!regsiterbean.isHas_password()){
						Intent intent = new Intent(_context,SetPasswordActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				// Codes 10001 and 10002 get the same network-error message and re-enable btnSure
				// for a retry.
				case 10001:
					dialog.dismiss();
					btnSure.setEnabled(true);
					AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
					break;
				case 10002:
					dialog.dismiss();
					btnSure.setEnabled(true);
					AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
					break;
				case 10003:
					dialog.dismiss();
					btnSure.setEnabled(true);
					// For 10003 the server's own message string is shown.
					String msg = (String) params[2];
					AndroidUtil.showToastShort(_context, msg);
					break;
			}
			break;
		case TaskType.TT_USER_REGISTER_CODE:
			switch (RespCode) {
				case 10000:
					
					/*启动一个新线程进行重发倒计时*/
					AndroidUtil.showToastShort(_context, "验证码已发送");
					CodeBean codeBean=(CodeBean) params[2];
					code_token = codeBean.getToken();
					// Sends 60 messages counting 59 down to 0, one per second, then exits. The
					// handler applies them on the thread it was created on.
					new Thread() {
						@Override
						public void run() {
							for (int i = 59; i >= 0; i--) {
								// Checked before each post, so at most one more message follows
								// after the activity is destroyed.
								if (countdownStopped) return;
								Message msg = handler.obtainMessage();
								msg.arg1 = i;
								handler.sendMessage(msg);
								SystemClock.sleep(1 * 1000);
							}
						};
					}.start();
					break;
				case 10001:
				case 10002:
					// Failed code requests re-enable the button at once, since no countdown was
					// started.
					tv_code.setEnabled(true);
					AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
					break;
				case 10003:
					tv_code.setEnabled(true);
					String msg = (String) params[2];
					AndroidUtil.showToastShort(_context, msg);
					break;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before pending messages are removed, so the thread stops posting and
		// nothing already queued reaches tv_code.
		countdownStopped = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
