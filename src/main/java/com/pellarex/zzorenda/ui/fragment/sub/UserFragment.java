/*
 * Runs the user-centre tab: it shows the stored avatar and nickname, switches the title button
 * between logging in and logging out, and opens the account screens when rows are tapped. It also
 * launches a QR scanner and posts the scanned text to the server. The shared state is the
 * "sp_name_user_login" preferences (session_id, avatar, nick_name, serial_number) plus the tag
 * flag, which initLogin sets and onClick reads. initView must find the views before
 * BindComponentEvent attaches this listener to them, and onResume refreshes the display through
 * initLogin each time the tab comes back.
 */
package com.pellarex.zzorenda.ui.fragment.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.activity.me.CardPackageActivity;
import com.pellarex.zzorenda.ui.activity.me.CheckListActivity;
import com.pellarex.zzorenda.ui.activity.me.MessageCenterActivity;
import com.pellarex.zzorenda.ui.activity.me.OrderActivity;
import com.pellarex.zzorenda.ui.activity.me.ReplacementActivity;
import com.pellarex.zzorenda.ui.activity.me.ReservationActivity;
import com.pellarex.zzorenda.ui.activity.sub.AboutActivity;
import com.pellarex.zzorenda.ui.activity.sub.LoginActivity;
import com.pellarex.zzorenda.ui.activity.sub.LoginOrRegisterActivity;
import com.pellarex.zzorenda.ui.activity.sub.UserInfoActivity;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.activity.CaptureActivity;

import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Request codes are matched in onActivityResult to tell scanner results from picked-image
	 * results.
	 */
	private static final int RESULT_SCAN = 0;   //二维码扫描回调处理 
	private static final int RESULT_AVATAR = 1; //头像回调处理
	
	private	CircleImageView avatar;
	private TextView nickName;
	/**
	 * Only the five-argument constructor builds these display options, through initImageOption;
	 * initLogin passes them to the image loader.
	 */
	private DisplayImageOptions options;
	
    /**
     * initLogin sets this to true when no session_id is stored (the button reads login) and to
     * false when one exists (the button reads logout); onClick uses it to choose between the
     * logout dialog and the login screen.
     */
    private boolean tag = false;            //区分 退出 还是 登陆   true 代表登陆
	
	/**
	 * 标题按钮
	 */
	private Button button;
	private ImageButton btnTitleBack;
	private View me_reservation,me_card_pkg,me_order,me_checklist,me_msg_center,me_replacement,me_about;
	
	
	
	public UserFragment() {
		super();
	}
	
	/**
	 * The title button and scan button come from the host's title bar, so this fragment restyles
	 * and listens to views it does not inflate.
	 */
	public UserFragment(Context context,Integer layoutResID, ImageLoader imageLoader,Button button,ImageButton btnTitleBack) {
		super(context, layoutResID,imageLoader);
		this.button = button;
		this.btnTitleBack = btnTitleBack;
		
		initImageOption();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rerunning this on every resume means that coming back from the login, register or logout
		// screens shows the current session state.
		initLogin();
	}
	
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		getFragName(this);
		
		// 标题右侧
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.rightMargin = AndroidUtil.dip2px(context, 10);
		button.setLayoutParams(lp1);
		// A colour of 0 is fully transparent ARGB, so only the button's text is drawn.
		button.setBackgroundColor(0);
		
		/**
		 * 标题扫描按钮
		 */
		btnTitleBack.setBackgroundResource(R.drawable.scan);
		// The scan icon is sized as a 40 dp square with a 10 dp left margin, converted to pixels
		// for the current screen density.
		int size = AndroidUtil.dip2px(context, 40);
		int marginLeft = AndroidUtil.dip2px(context, 10);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(size, size);
		lp2.leftMargin = marginLeft;
		btnTitleBack.setLayoutParams(lp2);
		
		
		avatar = (CircleImageView) view.findViewById(R.id.user_info_label);
		nickName = (TextView) view.findViewById(R.id.nick_name);
		me_reservation = view.findViewById(R.id.me_reservation);
		me_card_pkg = view.findViewById(R.id.me_card_pkg);
		me_order = view.findViewById(R.id.me_order);
		me_checklist = view.findViewById(R.id.me_checklist);
		me_msg_center = view.findViewById(R.id.me_msg_center);
		me_replacement = view.findViewById(R.id.me_replacement);
		me_about = view.findViewById(R.id.me_about);
	}
	
	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		avatar.setOnClickListener(this);
		button.setOnClickListener(this);
		btnTitleBack.setOnClickListener(this);
		me_reservation.setOnClickListener(this);
		me_card_pkg.setOnClickListener(this);
		me_order.setOnClickListener(this);
		me_checklist.setOnClickListener(this);
		me_msg_center.setOnClickListener(this);
		me_replacement.setOnClickListener(this);
		me_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The title's back-button id is used here as the scan button; the result comes back to
		// onActivityResult under RESULT_SCAN.
		case R.id.common_title_btnBack:
			//打开扫描界面
			Intent openCameraIntent = new Intent(getActivity(),CaptureActivity.class);
		    startActivityForResult(openCameraIntent, RESULT_SCAN);
            break;
			
		case R.id.common_title_btnSure:
			// tag being false means a session exists, so a confirmation dialog guards the logout.
			if (!tag) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("退出登陆");
				builder.setMessage("确定要退出登陆么？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout only goes ahead with a network connection; otherwise a toast is
						// shown and the stored session stays.
						if (NetUtil.checkNet(context)) {
							RequestParams params = new RequestParams();
							params.put("act", "logout");
							params.put("session_id", SharedPreferencesUtil.get(context, "sp_name_user_login", "session_id", ""));
							params.put("serial_number", SharedPreferencesUtil.get(context, "sp_name_user_login", "serial_number", ""));
							// The server reply is ignored: local preferences are cleared straight
							// after the request is queued, so the app is logged out locally
							// whatever the server answers.
							NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/center"), params, new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								}
							});
							
							// Clearing the whole preference file removes the session_id, so
							// initLogin shows the logged-out state on the next resume.
							SharedPreferencesUtil.deleteAll(context, "sp_name_user_login");
							Intent intent = new Intent(context, LoginOrRegisterActivity.class);
							startActivity(intent);
							animNext();
						}else {
							AndroidUtil.showToastShort(context, "您的网络不给力~");
						}
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			}else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				animNext();
			}
			break;
			
		case R.id.me_about:
			// About is the only row that opens without checking for a session.
			Intent intent = new Intent(context, AboutActivity.class);
			startActivity(intent);
			break;
			
		default:
			// The default case covers the avatar and the remaining menu rows, all of which need a
			// session; with no session_id the user is sent to the login-or-register screen
			// instead.
			String sid = SharedPreferencesUtil.get(context, "sp_name_user_login", "session_id", "");
		
			if (StringUtil.isEmpty(sid)) {
				intent = new Intent(context, LoginOrRegisterActivity.class);
				startActivity(intent);
				animNext();
			}else {
				// The inner switch only picks the target class by view id; the single
				// startActivity after it starts whichever screen was chosen.
				intent = new Intent();
				switch (v.getId()) {
				case R.id.user_info_label:
					intent.setClass(context, UserInfoActivity.class);
					break;
				case R.id.me_reservation:
					intent.setClass(context, ReservationActivity.class);
					break;
				case R.id.me_card_pkg:
					intent.setClass(context, CardPackageActivity.class);
					break;
				case R.id.me_order:
					intent.setClass(context, OrderActivity.class);
					break;
				case R.id.me_checklist:
					intent.setClass(context, CheckListActivity.class);
					break;
				case R.id.me_msg_center:
					intent.setClass(context, MessageCenterActivity.class);
					break;
				case R.id.me_replacement:
					intent.setClass(context, ReplacementActivity.class);
					break;
				}
				startActivity(intent);
				break;
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == RESULT_SCAN && resultCode==Activity.RESULT_OK){
             // The scanner returns its decoded text in the "result" extra of the returned intent.
             Bundle bundle = data.getExtras();
             //扫描到的内容
             String scanResult = bundle.getString("result");
             
             requestScanBarCode(scanResult);
         }else if(requestCode == RESULT_AVATAR && resultCode==-1){
        	 Uri uri = data.getData();
        	 Log.e("uri", uri.toString());
        	 ContentResolver cr = getActivity().getContentResolver();
        	 try {
				Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
				avatar.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(),e);
			}
         }
	}
	
	public void initLogin(){
		// Only whether session_id is empty decides which state is shown; avatar and nick_name are
		// read only when a session exists.
		String memid = SharedPreferencesUtil.get(getActivity(), "sp_name_user_login", "session_id", "");
		if(StringUtil.isEmpty(memid)){
			avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_avatar));
			nickName.setText("未登陆");
			button.setText("登陆");
			tag = true;
		}else {
			String avatarUrl;
			String nickname;
            
			//已登陆，按钮显示退出登陆
			if (button!=null) {
				button.setText("退出登陆");
				tag = false;
			}
		
			avatarUrl = SharedPreferencesUtil.get(getActivity(), "sp_name_user_login", "avatar", "");
			// An empty stored avatar URL falls back to the bundled default image rather than going
			// through the image loader.
			if(!StringUtil.isEmpty(avatarUrl)){
				imageLoader.displayImage(avatarUrl,avatar,options);
			}else {
				avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_avatar));
			}
			nickname = SharedPreferencesUtil.get(getActivity(), "sp_name_user_login", "nick_name", "");
			nickName.setText(nickname);
		}
	}

	/**
	 * Sends the scanned text with the current session_id; on success the server's "result" string
	 * is shown as a toast.
	 */
	public void requestScanBarCode(String string) {
		RequestParams params = new RequestParams();
		params.put("act", "parse_qr_code");
		params.put("qr_code", string);
		params.put("session_id", SharedPreferencesUtil.get(context, "sp_name_user_login", "session_id", ""));
		
		NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// The error check runs first, so error replies show the server's message and skip
				// the data parsing.
				boolean hasError = GsonUtil.isResponseHasError(response);
				if (hasError) {
					String msg = GsonUtil.getResponseErrorMsg(response);
					AndroidUtil.showToastShort(context, msg);
				} else {
					String data;
					try {
						// The data part comes back as a JSON string, so it is parsed again before
						// the "result" key is read; a parse failure is only printed.
						data = GsonUtil.getDataJsonFromResponse(response);
						String result = GsonUtil.getStringFromResponseKey(new JSONObject(data), "result");
						AndroidUtil.showToastShort(context, result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The three failure overloads cover JSON-array, JSON-object and plain-text error
			// bodies; each shows the body as a toast.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				AndroidUtil.showToastShort(context, errorResponse.toString());
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// 无响应内容时 errorResponse 为 null
				if (errorResponse != null) {
					AndroidUtil.showToastShort(context, errorResponse.toString());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AndroidUtil.showToastShort(context, responseString);
			}
		});
	}
	
	/**
	 * Empty URLs and failed loads both show the download-error image. Loaded avatars are cached in
	 * memory and on disc, drawn without scaling and decoded as RGB_565, which uses 2 bytes per
	 * pixel instead of 4. Each one fades in over 100 ms.
	 */
	private void initImageOption() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.club_photo_download_error)
				.showImageOnFail(R.drawable.club_photo_download_error).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}
	
}
