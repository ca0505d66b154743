/*
 * Shows one card's header details and its rights grouped into tabs, with a title button for
 * activation or password change and an action that requests a code for the card. The card arrives
 * as a serialized CardPackageBean extra, and onCreate fills the header fields from it. initTabHost
 * then requests the rights list and builds one tab per right group when the reply arrives.
 * initActivityButton wires the title's right button according to the card's activation flag. Each
 * request goes to the member center endpoint with the stored session id and the card's member id,
 * and ActivityGroup lets every tab run its own CardRigthListActivity.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CardPackageBean;
import com.pellarex.zzorenda.bean.response.me.CardRightBean;
import com.pellarex.zzorenda.bean.response.me.CardRightDetailBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.adapter.me.CodeBarActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.SimpleJsonParser;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CardRightActivity extends ActivityGroup {
	private TextView cardName, cardStatus, cardId, expire;
	private TabHost tabHost;
	private CardPackageBean bean;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_card_right);
		ImageButton btnBack = (ImageButton) findViewById(R.id.common_title_btnBack);
		btnBack.setBackgroundResource(R.drawable.btn_back_nor);
		this.bindBackBtn(btnBack);
		findViewById(R.id.common_title_btnSearch).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.common_title_tvTitle);
		title.setText("会卡权益");

		cardName = (TextView) findViewById(R.id.card_pkg_item_name);
		cardStatus = (TextView) findViewById(R.id.card_pkg_item_status);
		cardId = (TextView) findViewById(R.id.card_pkg_item_id);
		expire = (TextView) findViewById(R.id.card_pkg_item_expire);
		tabHost = (TabHost) findViewById(R.id.tab_host);
		// getExtras() is dereferenced directly, so this screen must be started with extras
		// attached; CardPackageActivity's row click supplies them.
		bean = (CardPackageBean) getIntent().getExtras().getSerializable("bean");
		if (null != bean) {
			cardName.setText(bean.getCard_name());
			String status = bean.getStatus_name();
			// Keeps only the text after the first colon, so "state:active" becomes "active"; with
			// no colon, indexOf gives -1, substring(0) runs, and the whole string is kept.
			status = status.substring(status.indexOf(":") + 1);
			cardStatus.setText(status);
			cardId.setText(bean.getCard_id());
			expire.setText(bean.getInvalid_date());
		}
		// initTabHost runs first because it calls setup on the tab host, which intent-based tabs
		// need before any are added.
		this.initTabHost();
		this.initActivityButton();
	}

	private Button activityButton;
	private View.OnClickListener changePwdListener, activityListener;

	private void initActivityButton() {
		// The flag value "1" selects the change-password action, and any other value, null
		// included, selects activation.
		String is_activated = this.bean.getIs_activated();
		// 右侧按钮
		activityButton = (Button) findViewById(R.id.common_title_btnSure);
		activityButton.setVisibility(View.VISIBLE);
		// -2 is WRAP_CONTENT for both width and height, so the button sizes to its text, kept on a
		// single line over a transparent background.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.rightMargin = AndroidUtil.dip2px(this, 10);
		activityButton.setLayoutParams(layoutParams);
		activityButton.setSingleLine();
		activityButton.setBackgroundColor(Color.TRANSPARENT);
		changePwdListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CardRightActivity.this);
				// The dialog layout has two input fields; this dialog uses both, for the old and
				// new password, while the activation dialog hides the second.
				final View edit = View.inflate(CardRightActivity.this, R.layout.act_card_right_item, null);
				builder.setTitle("修改密码");
				builder.setView(edit);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The fields are read only when OK is tapped, from the view captured at
						// inflation, so they hold whatever was typed at that moment.
						final EditText oldPwd = (EditText) edit.findViewById(R.id.edit_text1);
						final EditText newPwd = (EditText) edit.findViewById(R.id.edit_text2);

						RequestParams params = new RequestParams();
						params.put("act", "change_card_password");
						params.put("member_id", bean.getMember_id());
						params.put("session_id", SharedPreferencesUtil.get(getApplicationContext(), "sp_name_user_login", "session_id", ""));
						params.put("card_old_password", oldPwd.getText().toString());
						params.put("card_new_password", newPwd.getText().toString());
						NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								boolean hasError = GsonUtil.isResponseHasError(response);
								if (hasError) {
									String msg = GsonUtil.getResponseErrorMsg(response);
									ToastUtil.showShort(getApplicationContext(), msg);
								} else {
									ToastUtil.showShort(getApplicationContext(), "修改成功");
									// Finishing returns to the card list, whose onResume reloads
									// the cards.
									finish();
								}
							}
						});
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		};
		activityListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CardRightActivity.this);
				final View edit = View.inflate(CardRightActivity.this, R.layout.act_card_right_item, null);
				builder.setTitle("激活");
				// The activation dialog reuses the password layout, hiding the second field so
				// only the card password is entered.
				edit.findViewById(R.id.edit_text2).setVisibility(View.GONE);
				final EditText et = (EditText) edit.findViewById(R.id.edit_text1);
				et.setHint("请输入密码");
				builder.setView(edit);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RequestParams params = new RequestParams();
						params.put("act", "activate_card");
						params.put("member_id", bean.getMember_id());
						params.put("session_id", SharedPreferencesUtil.get(getApplicationContext(), "sp_name_user_login", "session_id", ""));
						params.put("card_password", et.getText().toString());
						NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								boolean hasError = GsonUtil.isResponseHasError(response);
								if (hasError) {
									String msg = GsonUtil.getResponseErrorMsg(response);
									ToastUtil.showShort(getApplicationContext(), msg);
								} else {
									ToastUtil.showShort(getApplicationContext(), "激活成功");
									// As with the password change, closing here sends the user
									// back to the card list, which reloads and shows the new
									// activation state.
									finish();
								}
							}
						});
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		};
		// "1".equals is written constant-first, so a null flag falls through to activation instead
		// of throwing.
		if ("1".equals(is_activated)) {
			activityButton.setText("修改密码");
			activityButton.setOnClickListener(changePwdListener);
		} else {
			activityButton.setText("激活");
			activityButton.setOnClickListener(activityListener);
		}
	}

	private void initTabHost() {
		// setup with the LocalActivityManager must come before any Intent-content tab is added; it
		// runs before the request is sent, so the host is ready whenever the reply arrives.
		tabHost.setup(getLocalActivityManager());
		RequestParams params = new RequestParams();
		params.put("act", "my_get_card_right_list");
		params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
		params.put("member_id", bean.getMember_id());
		NetUtil.HTTP_CLIENT.get(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean hasError = GsonUtil.isResponseHasError(response);
				if (hasError) {
					ToastUtil.showShort(getApplicationContext(), GsonUtil.getResponseErrorMsg(response));
				} else {
					List<CardRightBean> beanList = GsonUtil.getListFromResponseData(response, new TypeToken<List<CardRightBean>>() {
					});
					// A missing or empty list returns without adding tabs, so the tab area stays
					// empty and no message is shown.
					if (null == beanList || 0 == beanList.size()) {
						return;
					}
					setupTabHost(beanList);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showShort(getApplicationContext(), "请求失败");
			}
		});
	}

	/**
	 * This bundle key is shared with CardRigthListActivity, which reads its detail list under it.
	 */
	public static final String KEY_LIST = "bundle_key_list";

	private void setupTabHost(List<CardRightBean> beanList) {
		for (CardRightBean bean : beanList) {
			// Copying into an ArrayList gives putSerializable a concrete Serializable list,
			// whatever list type getList returns.
			ArrayList<CardRightDetailBean> detailBeanList = new ArrayList<CardRightDetailBean>();
			detailBeanList.addAll(bean.getList());
			// The group name serves as both the tab's tag and its label text.
			String indicator = bean.getRight_property_name();
			Intent intent = new Intent(this, CardRigthListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(KEY_LIST, detailBeanList);
			intent.putExtras(bundle);
			View view = View.inflate(getApplicationContext(), R.layout.common_txt_img, null);
			TextView name = (TextView) view.findViewById(R.id.common_tab_name);
			ImageView icon = (ImageView) view.findViewById(R.id.common_tab_icon);
			name.setText(indicator);
			// The icon loads asynchronously; the tab is added straight away and the image appears
			// when loading completes.
			imageLoader.displayImage(bean.getIcon_url(), icon, new SimpleImageLoadingListener());
			// Each tab's content starts a CardRigthListActivity through the activity manager
			// passed to setup, showing that group's detail list.
			tabHost.addTab(tabHost.newTabSpec(indicator).setIndicator(view).setContent(intent));
		}
	}

	/**
	 * Takes a View so it can serve as a click handler. It asks the server for a code for this
	 * card's member and opens CodeBarActivity with the qr_code string from the reply's data
	 * object. An error reply, an empty code or a network failure each ends in generateBarCodeFail.
	 */
	public void generateBarCode(View view) {
		RequestParams params = new RequestParams();
		params.put("act", "my_generate_qr_code");
		params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
		params.put("member_id", bean.getMember_id());
		NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean hasError = GsonUtil.isResponseHasError(response);
				if (hasError) {
					String msg = GsonUtil.getResponseErrorMsg(response);
					generateBarCodeFail(msg);
				} else {
					JSONObject jsonObject = SimpleJsonParser.getJsonObject(response, "data");
					String code = SimpleJsonParser.getString(jsonObject, "qr_code");
					// A missing or empty qr_code is handled like a failed request, using the
					// default message.
					if (StringUtil.isEmpty(code)) {
						generateBarCodeFail(null);
					} else {
						Intent intent = new Intent(getApplicationContext(), CodeBarActivity.class);
						intent.putExtra("code", code);
						startActivity(intent);
						Log.e("barCode", response.toString());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				generateBarCodeFail(null);
			}
		});
	}

	/**
	 * A null message falls back to the generic failure text, so generateBarCodeFail(null) after a
	 * network failure and generateBarCodeFail(msg) after an error reply both show a toast.
	 */
	private void generateBarCodeFail(String msg) {
		if (null == msg) {
			msg = "生成二维码失败";
		}
		ToastUtil.showShort(getApplicationContext(), msg);
	}

	/**
	 * This class extends ActivityGroup rather than MyBaseActivity, so it carries its own
	 * back-button binding, which simply calls onBackPressed.
	 */
	private void bindBackBtn(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
