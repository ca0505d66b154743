/*
 * Shows the login form, prefilled from the cached LoginUserBean, and checks the mobile number and
 * password when the login button is tapped. It then sends a TT_USER_LOGIN Task through
 * TaskService. The reply arrives in getBackData. On success it caches the user, writes the profile
 * fields to the "sp_name_user_login" preferences and finishes. The progress dialog and the
 * disabled login button last for the whole request: the click handler shows and disables them, and
 * each failure branch dismisses the dialog and re-enables the button.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.LoginUserBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.Md5Util;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseBussActivity {

	private Button btnLogin;
	private EditText edtLoginName;
	private EditText edtLoginPwd;
	private TextView tv_Pwd;
	private LinearLayout llPanel;

	/**
	 * Created on the first valid login attempt and reused after that, so it stays null until then;
	 * every dismiss in getBackData checks for null first.
	 */
	private Dialog loginDialog;
	private CircleImageView avatar;
	private RelativeLayout rl_view;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.login);
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
		// The same cache is read in initData to prefill the form and written in getBackData after
		// a successful login, so it must be set before those run.
		mCache = CacheUtil.get(_context);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		super.initView();
		btnLogin = (Button) findViewById(R.id.login_btnEnter);
		edtLoginName = (EditText) findViewById(R.id.login_edtUsername);
		edtLoginPwd = (EditText) findViewById(R.id.login_edtPassword);
		tv_Pwd = (TextView) findViewById(R.id.login_findpwd);
		llPanel = (LinearLayout) findViewById(R.id.loginPanel);
		avatar = (CircleImageView) findViewById(R.id.avatar);
		rl_view=(RelativeLayout)findViewById(R.id.rl_view);

		AndroidUtil.controlKeyboardLayout(rl_view,btnLogin);
	}

	/**
	 * 绑定事件
	 */
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		/* addListener */
		btnLogin.setOnClickListener(new ClickListener());
		tv_Pwd.setOnClickListener(new ClickListener());

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		super.initData();
		tvTitleName.setText("登陆");

		// Prefills from the last successful login: the mobile field gets the cached mobile, and
		// only the first entry of the avatar list is displayed, when the list is not empty.
		if (mCache.getAsObject("LoginUserBean") != null) {
			LoginUserBean bean = (LoginUserBean) mCache.getAsObject("LoginUserBean");
			List<ImageJsonBean> imageList = bean.getAvatar();
			if (!StringUtil.isEmpty(imageList)) {
				String avatarUrl = imageList.get(0).getImage().getUrl();
				imageLoader.displayImage(avatarUrl, avatar, options);
			}
			String mobile = bean.getMobile();
			edtLoginName.setText(mobile);
		}
	}

	/**
	 * 清除表中的数据
	 */
	public void ClearTable() {

	}

	/**
	 * 收起键盘
	 */
	@Override
	public void CloseInputMethod() {
		// getCurrentFocus() returns null when no view has focus; the exception that follows is
		// caught, so in that case the keyboard is left as it is.
		try {
			InputMethodManager inputMethodManager2 = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager2.hideSoftInputFromWindow(_context
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the request parameters: the password is sent only as its Md5Util.md5For32 form, and
	 * the device values read from "sp_name_system" fall back to "" when nothing is stored.
	 */
	private void doLogin(String username, String password) {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "login");
		hm.put("mobile", username);
		hm.put("password", Md5Util.md5For32(password));
		hm.put("serial_number", SharedPreferencesUtil.get(_context,
				"sp_name_system", "serial_number", ""));
		hm.put("cid", SharedPreferencesUtil.get(_context,"sp_name_system","client_id",""));
		hm.put("app_ver", SharedPreferencesUtil.get(_context, "sp_name_system", "version_code", ""));
		hm.put("brand", Build.BRAND);
		hm.put("model_type", Build.MODEL);
		hm.put("os_name", "ANDROID");
		hm.put("os_ver", Build.VERSION.RELEASE);
		hm.put("screen_size", SharedPreferencesUtil.get(_context, "sp_name_system", "screen_size", ""));
		// The reply is handled by getBackData under the TT_USER_LOGIN case.
		Task task = new Task(TaskType.TT_USER_LOGIN, hm);
		TaskService.newTask(task);
	}

	/**
	 * 接受反馈消息
	 */
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params[0] is the task type and params[1] the response code. params[2] carries a
		// LoginUserBean for 10000 and a message String for 10003.
		int Type = ((Integer) params[0]).intValue();
		int RespCode = ((Integer) params[1]).intValue();

		switch (Type) {
		case TaskType.TT_USER_LOGIN:
			switch (RespCode) {
			case 10000:
				LoginUserBean bean = (LoginUserBean) params[2];
				// 头像结果集
				String avatarJson = bean.getAvatar_json();
				if (!StringUtil.isEmpty(avatarJson)) {
					List<ImageJsonBean> imageList = GsonUtil.fromJson(
							avatarJson,
							new TypeToken<List<ImageJsonBean>>() {
							});
					bean.setAvatar(imageList);
					if (imageList != null && imageList.size() > 0) {
						String avatarUrl = imageList.get(0).getImage().getUrl();
						SharedPreferencesUtil.save(_context,
								"sp_name_user_login",
								"avatar", avatarUrl);
						imageLoader.displayImage(avatarUrl, avatar, options);
					}
				}
				// 成功登陆，缓存用户信息
				mCache.put("LoginUserBean", bean, -1);
				// 普通用户登录信息存入偏好设置
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"app_member_id",
						bean.getApp_member_id());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"status", bean.getStatus());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"mobile", bean.getMobile());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"gender", bean.getGender());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"session_id",
						bean.getSession_id());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"nick_name", bean.getNick_name());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"non_reads", bean.getNon_reads());
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"name", bean.getName());
				// has_password is always stored as the string "true" after a successful login,
				// whatever the bean holds.
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"has_password", "true");
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login",
						"avatar_id",
						bean.getAvatar_id());
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				// The login button is not re-enabled here because the screen closes.
				finish();
				break;
			// 10001 and 10002 show the same generic network toast. Only 10003 shows the server's
			// own message.
			case 10001:
				// 未成功登录提示
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				btnLogin.setEnabled(true);
				AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
				break;
			case 10002:
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				btnLogin.setEnabled(true);
				AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
				break;
			case 10003:
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				btnLogin.setEnabled(true);
				String msg = (String) params[2];
				AndroidUtil.showToastShort(_context, msg);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Serves both the login button and the find-password link, switching on the clicked view's id.
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.login_btnEnter:
				// Only space characters are stripped, so "138 0013 8000" becomes "13800138000". If
				// either field is empty after stripping, the panel shakes and nothing is sent.
				String username = edtLoginName.getText().toString()
						.replaceAll(" ", "");
				String pasword = edtLoginPwd.getText().toString()
						.replaceAll(" ", "");
				if (StringUtil.isEmpty(username) || StringUtil.isEmpty(pasword)) {
					Animation shake = AnimationUtils.loadAnimation(_context,
							R.anim.shake);
					llPanel.startAnimation(shake);
				} else {
					// Checks run in this order: mobile format, then CustomUtil.isSpecialChar on
					// both fields. Only when all pass is the dialog shown and the button disabled,
					// which blocks repeat requests until getBackData re-enables it.
					if (StringUtil.isMobileNO(username)) {
						ClearTable();
						if (CustomUtil.isSpecialChar(username)
								&& CustomUtil.isSpecialChar(pasword)) {
							if (loginDialog != null) {
								loginDialog.show();
							} else {
								loginDialog = AndroidUtil
										.getProgressDialog(_context, "正在登陆请稍后...");
								loginDialog.show();
							}
							btnLogin.setEnabled(false);
							doLogin(username, pasword);
						} else {
							AndroidUtil.showToastShort(_context, "用户名或密码验证错误！");
						}
					} else {
						AndroidUtil.showToastShort(_context, "您输入的手机号码不正确");
					}
				}
				// Runs after every login tap, whether the input passed or failed the checks.
				CloseInputMethod();
				break;
			case R.id.login_findpwd:
				// 找回密码
				Intent intent = new Intent(_context,
						SetPasswordActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	/**
	 * Opens the same SetPasswordActivity as the login_findpwd branch of ClickListener.
	 */
	public void forgetPassword(View view){
        Intent intent = new Intent(this,SetPasswordActivity.class);
        startActivity(intent);

	}
}
