/*
 * This activity shows the signed-in user's profile from the "sp_name_user_login" preferences and
 * lets the user change their avatar, real name, nickname and gender, set a password, or log out.
 * Text edits go to the member-center URL through one shared RequestParams object, built from
 * stored values in setCustomLayout and updated by each edit, so every post carries all current
 * fields. An avatar change runs changeAvatar, showHeadDialog, a camera or gallery result, a crop
 * result and setPicToView, then a TaskService upload whose reply arrives in getBackData. A
 * successful upload then posts the new avatar_id to the member-center URL.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.upload.UploadHeadBean;
import com.pellarex.zzorenda.common.Constants;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.DateFormatTool;
import com.pellarex.zzorenda.util.FileUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StorageUtils;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

// 个人资料页面
public class UserInfoActivity extends BaseBussActivity implements View.OnClickListener {
	private CircleImageView avatar;
	private TextView nickName;
	private TextView gender;
	private TextView name;
	private TextView phone;

	// 用于上传图片
	private long date = System.currentTimeMillis();
	/**
	 * Set when the camera option is picked; doActivityResult reads it back for request code 1,
	 * since the capture goes to this file rather than into the result Intent.
	 */
	private String imagepath;
	/**
	 * Absolute path of the most recently saved cropped avatar; it is displayed locally and passed
	 * to the upload.
	 */
	private String HeadUrl;

	private DialogInterface.OnClickListener dismiss;

	private DialogInterface.OnClickListener choice;

	// 用户信息URL
	private String userInfoUrl;
	/**
	 * Shared by every profile edit: each edit changes one key and re-posts the whole set. The key
	 * is set before the response arrives, so the new value stays here even if that post fails.
	 */
	private RequestParams userInfoParam = new RequestParams();

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.act_user_info);
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
		userInfoUrl = MainApplication.getURL().concat(
				"/app/member/center");
		// All five fields come from stored preferences, so an edit that changes one field sends
		// the others unchanged, and an empty string where nothing is stored.
		userInfoParam.put("act", "update_mbr_info");
		userInfoParam.put("session_id", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "session_id", ""));
		userInfoParam.put("name", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "name", ""));
		userInfoParam.put("gender", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "gender", ""));
		userInfoParam.put("avatar_id", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "avatar_id", ""));
		userInfoParam.put("nick_name", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "nick_name", ""));
		SharedPreferencesUtil.get(this, "sp_name_user_login",
				"has_password", "false");
	}

	@Override
	public void initView() {
		super.initView();
		avatar = (CircleImageView) findViewById(R.id.user_info_label);
		nickName = (TextView) findViewById(R.id.nick_name);
		gender = (TextView) findViewById(R.id.gender);
		phone = (TextView) findViewById(R.id.phone);
		name = (TextView) findViewById(R.id.name);
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// Reused as the negative button of the name, nickname and gender dialogs.
		dismiss = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		};
		// Does nothing on selection; the gender dialog reads the checked position from its list
		// view when 确定 is pressed.
		choice = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}

	@Override
	public void initData() {
		tvTitleName.setText("个人中心");
		String avatarUrl = SharedPreferencesUtil.get(this,
				"sp_name_user_login", "avatar", "");
		// If no avatar URL is stored, the view keeps its layout default.
		if (!StringUtil.isEmpty(avatarUrl)) {
			imageLoader.displayImage(avatarUrl, avatar, options,
					new SimpleImageLoadingListener() {
					});
		}
		// 如果没有设置,则显示"未设置"
		String name = SharedPreferencesUtil.get(this,
				"sp_name_user_login", "name", "");
		this.name.setText(StringUtil.isEmpty(name) ? "未设置" : name);
		String nickname = SharedPreferencesUtil.get(this,
				"sp_name_user_login", "nick_name", "");
		this.nickName.setText(StringUtil.isEmpty(nickname) ? "未设置" : nickname);
		String gender = SharedPreferencesUtil.get(this,
				"sp_name_user_login", "gender", "");
		// Stored gender codes are "1" for male and "0" for female, which match the list positions
		// used in changeGender; any other value, including empty, shows 未设置.
		if ("1".equals(gender)) {
			this.gender.setText("男");
		} else if ("0".equals(gender)) {
			this.gender.setText("女");
		} else {
			this.gender.setText("未设置");
		}
		String mobile = SharedPreferencesUtil.get(this,
				"sp_name_user_login", "mobile", "");
		this.phone.setText(StringUtil.isEmpty(mobile) ? "未设置" : mobile);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is handled here.
		if (v.getId() == R.id.common_title_btnBack) {
			onBackPressed();
		}
	}

	/********************* 修改用户头像 *********************************/
	public void changeAvatar(View view) {
		// Without external storage the head directory can't be written, so the chooser is not
		// opened.
		if (CustomUtil.sdCardExist()) {
			showHeadDialog();
		} else {
			AndroidUtil.showToastShort(_context, "未检测到SD卡，无法操作喔~");
		}
	}

	@Override
	protected void doActivityResult(int requestCode, Intent data,
			Bundle resultValues) {
		super.doActivityResult(requestCode, data, resultValues);
		switch (requestCode) {
		// The camera result carries no image data because the capture went to imagepath via
		// EXTRA_OUTPUT, so that file is cropped instead.
		case 1:
			File temp = new File(imagepath);
			startPhotoZoom(Uri.fromFile(temp));
			break;

		case 2:
			// The gallery pick returns the chosen image's content URI in the Intent.
			startPhotoZoom(data.getData());
			break;

		case 3:
			// A cancelled crop can return null data, which is ignored here.
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
	}

	public void startPhotoZoom(Uri uri) {

		// Every source, camera or gallery, goes through this crop step; its result comes back as
		// request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		// A 1:1 aspect with 150×150 output gives a small square avatar.
		intent.putExtra("outputY", 150);
		// Asks the crop activity to return the bitmap in the "data" extra, which setPicToView
		// reads instead of a file.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			if (photo == null) {
				AndroidUtil.showToastShort(_context, "更换头像失败");
				return;
			}
			// Creates the head directory if missing; otherwise FileUtil.deleteAll is called on it
			// before the new crop is written.
			File fileDir = new File(Constants.PATH_HEAD);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			} else {
				FileUtil.deleteAll(fileDir);
			}
			// The name is a yyyyMMddHHmmss timestamp plus ".jpg", so crops saved in different
			// seconds get different names.
			File file = AndroidUtil.saveBitmap2file(photo, Constants.PATH_HEAD,
					(DateFormatTool.getDateToString(new Date(), "yyyyMMddHHmmss"))
							+ ".jpg");
			// If saving fails, nothing is shown or uploaded.
			if (file == null) {
				AndroidUtil.showToastShort(_context, "更换头像失败");
				return;
			}
			HeadUrl = file.getAbsolutePath();
			// Shows the local file at once, before the upload finishes; on success getBackData
			// swaps in the server URL.
			imageLoader.displayImage("file://" + HeadUrl, avatar, options);
			requestUpLoadHead(HeadUrl);// 服务器请求上传头像
		}
	}

	/**
	 * 请求上传头像
	 * 
	 * @param HeadUrl
	 */
	private void requestUpLoadHead(String HeadUrl) {
		// Form fields for the upload task; "uid" is the stored app_member_id, empty if none is
		// stored.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("action", "uploadimage");
		hm.put("mid", "YOUR_MID");
		hm.put("uid", SharedPreferencesUtil.get(this,
				"sp_name_user_login", "app_member_id", ""));
		hm.put("fuc_key", "YOUR_FUC_KEY");
		HashMap<String, File> files = new HashMap<String, File>();
		File file = new File(HeadUrl);
		// The file is keyed by its own name in the multipart map.
		files.put(file.getName(), file);
		Task task = new Task(TaskType.TT_UPLOAD_PHOTO_HEAD, hm, files);
		// The upload runs through TaskService, and its outcome comes back in getBackData tagged
		// TT_UPLOAD_PHOTO_HEAD.
		TaskService.newTask(task);
	}

	@Override
	public void getBackData(final Object... objects) {
		super.getBackData(objects);
		// objects[0] is the task type and objects[1] a response code; objects[2] is read only for
		// code 10000.
		int Type = (Integer) objects[0];
		int RespCode = (Integer) objects[1];
		switch (Type) {
		case TaskType.TT_UPLOAD_PHOTO_HEAD:
			switch (RespCode) {
			case 10003:
				// 服务器无响应
				AndroidUtil.showToastShort(_context, "服务器无响应~");
				break;
			// 10002 and 10001 show the same failure toast.
			case 10002:
				// 上传头像错误
				AndroidUtil.showToastShort(_context, "更换头像失败");
				break;
			case 10001:
				// 更换头像失败
				AndroidUtil.showToastShort(_context, "更换头像失败");
				break;
			case 10000:
				// 上传头像返回
				UploadHeadBean bean = (UploadHeadBean) objects[2];
				String url = bean.getUrl();
				String fileId = bean.getFileId();
				// Stores the server URL and file id so initData shows this avatar next time and
				// later edits send the new avatar_id.
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login", "avatar", url);
				SharedPreferencesUtil.save(_context,
						"sp_name_user_login", "avatar_id", fileId);
				imageLoader.displayImage(url, avatar, options);
				// The upload alone does not update the profile; this post links the uploaded file
				// id to the member record.
				userInfoParam.put("avatar_id", fileId);
				NetUtil.HTTP_CLIENT.post(userInfoUrl, userInfoParam,
						new JsonHttpResponseHandler() {
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								ToastUtil.showShort(_context, "修改成功");
							}
						});
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/********************* 修改用户头像 END *****************************/

	/**********************************************************************/
	// 修改用户真实姓名，仅在用户未通过实名认证（status 不为 V）时可编辑
	public void changeName(View view) {
		String status = SharedPreferencesUtil.get(_context,
				"sp_name_user_login", "status", "");
		// A status of "V" in any letter case blocks the edit, and no dialog or message is shown;
		// an empty or missing status allows it.
		if (!status.equalsIgnoreCase("V")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("修改名称").setMessage("请输入真实姓名以供系统审核，一旦审核通过不能再次修改姓名");
			final EditText et = new EditText(this);
			et.setHint("输入新名称");
			builder.setView(et);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							userInfoParam.put("name", et.getText().toString());
							NetUtil.HTTP_CLIENT.post(userInfoUrl,
									userInfoParam, new JsonHttpResponseHandler() {
										public void onSuccess(int statusCode,
												Header[] headers,
												JSONObject response) {
											// The label and stored name change only in onSuccess,
											// so after a failed post the screen keeps the old
											// name.
											final TextView tv = (TextView) findViewById(R.id.name);
											tv.setText(et.getText().toString());
											SharedPreferencesUtil.save(
													getApplicationContext(),
													"sp_name_user_login",
													"name", et.getText()
															.toString());
										}

									});
						}
					});
			builder.setNegativeButton("取消", dismiss);
			builder.show();
		}
	}

	/**
	 * 修改昵称
	 */
	public void changeNickName(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("修改昵称");
		final EditText et = new EditText(this);
		et.setHint("输入新昵称");
		builder.setView(et);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// As with the name, the label and preference are updated only after the server
				// reply, while userInfoParam keeps the new nickname either way.
				userInfoParam.put("nick_name", et.getText().toString());
				NetUtil.HTTP_CLIENT.post(userInfoUrl, userInfoParam,
						new JsonHttpResponseHandler() {
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								TextView tv = (TextView) findViewById(R.id.nick_name);
								tv.setText(et.getText().toString());
								SharedPreferencesUtil.save(
										getApplicationContext(),
										"sp_name_user_login",
										"nick_name", et.getText().toString());
							}

						});
			}
		});
		builder.setNegativeButton("取消", dismiss);
		builder.show();
	}

	/**
	 * 修改性别
	 */
	public void changeGender(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("修改性别");

		// 单项选择，一次性全部设置文本内容
		builder.setSingleChoiceItems(new String[] { "女", "男", }, 0, choice);
		// The list is 女 at position 0 and 男 at position 1, and 女 is preselected whatever is
		// stored. For example, choosing 男 gives position 1, which is sent and saved as "1", which
		// initData shows as 男.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Read on confirm rather than in choice, because choice stores nothing.
				final int selectedPosition = ((AlertDialog) dialogInterface)
						.getListView().getCheckedItemPosition();
				// The position is sent as the gender code, so it must stay aligned with the order
				// of the list items.
				userInfoParam.put("gender", selectedPosition);
				NetUtil.HTTP_CLIENT.post(userInfoUrl, userInfoParam,
						new JsonHttpResponseHandler() {
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								TextView tv = (TextView) findViewById(R.id.gender);
								tv.setText(selectedPosition == 0 ? "女" : "男");
								SharedPreferencesUtil.save(_context,
										"sp_name_user_login", "gender",
										String.valueOf(selectedPosition));
								ToastUtil.showShort(getApplicationContext(),
										"修改成功");
							}
						});
			}
		});
		builder.setNegativeButton("取消", dismiss);
		builder.show();
	}

	/**********************************************************************/
	/**
	 * 退出登陆
	 * 
	 * @param view
	 */
	public void logout(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出登陆");
		builder.setMessage("确定要退出登陆么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// With no network the user stays signed in and only a toast is shown.
				if (NetUtil.checkNet(_context)) {
					RequestParams params = new RequestParams();
					params.put("act", "logout");
					params.put("session_id", SharedPreferencesUtil.get(_context,
							"sp_name_user_login", "session_id", ""));
					params.put("serial_number",
							SharedPreferencesUtil.get(_context,
									"sp_name_user_login",
									"serial_number", ""));
					// The logout post is sent without waiting for its reply; the local session is
					// cleared right after, whatever the server answers.
					NetUtil.HTTP_CLIENT.post(userInfoUrl, params,
							new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject response) {
								}
							});
					// Clearing the whole preference file removes session_id and every profile
					// value, so the next screen starts signed out.
					SharedPreferencesUtil.deleteAll(getApplicationContext(),
							"sp_name_user_login");
					Intent intent = new Intent(getApplicationContext(),
							LoginOrRegisterActivity.class);
					startActivity(intent);
					// Finishes this activity so that Back from the login screen does not return to
					// a profile with no session.
					finish();
				} else {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	public void setPassword(View view) {
		Intent intent = new Intent(this, com.pellarex.zzorenda.ui.activity.me.SetPasswordActivity.class);
		startActivity(intent);
	}
	public void resetPassword(View view) {
		Intent intent = new Intent(this, SetPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void showHeadDialog() {
		final Dialog dialog = new Dialog(_context, R.style.custom_window_dialog);
		LayoutInflater inflater = (LayoutInflater) _context
				.getSystemService(_context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_choose_userhead, null);

		ImageView imgcatch = (ImageView) layout
				.findViewById(R.id.choose_userhead_catch);
		ImageView imgPhoto = (ImageView) layout
				.findViewById(R.id.choose_userhead_photo);

		imgcatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// 创建文件夹
					StorageUtils.mkdir(Constants.PATH_HEAD);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 创建文件,通过时间戳命名头像
				imagepath = Constants.PATH_HEAD + date + ".jpg";
				// The camera writes its full image to this file, which request code 1 crops.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(imagepath)));
				// Dismissed after launching the camera; the result returns to doActivityResult.
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		imgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Request code 2 selects the gallery branch in doActivityResult.
				startActivityForResult(pickIntent, 2);
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Tapping outside cancels the chooser without starting any request.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// 设置Dialog尺寸
		@SuppressWarnings("deprecation")
		WindowManager windowManager = _context.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		// The size is set after show(), when the dialog has a window. For example, a 1080×1920
		// display gives a dialog of 864×768.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		lp.height = (int) (display.getHeight() * 0.4); // 设置高度
		dialog.getWindow().setAttributes(lp);
	}
}
