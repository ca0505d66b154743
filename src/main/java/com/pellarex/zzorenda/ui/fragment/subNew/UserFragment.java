/*
 * Builds the "me" tab: it shows the stored avatar and nickname, wires a title-bar scan button and
 * a login/logout button handed in from outside, and routes taps on feature rows to other
 * activities. Login state is read each time from the "sp_name_user_login" preferences, where an
 * empty session_id means no session. initLogin runs on every resume and sets the shared tag flag
 * and button label, which onClick later reads to pick between the logout dialog and the login
 * screen. Scan results come back through onActivityResult and are sent to the server by
 * requestScanBarCode, whose reply is shown as a toast.
 */
package com.pellarex.zzorenda.ui.fragment.subNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are located in initView and listeners attached in BindComponentEvent, so both must have
 * run before onResume calls initLogin, which touches avatar, nickName and button.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView avatar;//头像
    private TextView nickName;//昵称
    /**
     * Built once in the argument constructor by initImageOption; the empty constructor leaves it
     * null.
     */
    private DisplayImageOptions options;
    /**
     * Title-bar button supplied by the hosting screen, not found in this fragment's layout; its
     * text is switched between "登陆" and "退出登陆" by initLogin.
     */
    private Button button;
    /**
     * true means initLogin found no session_id, so a tap on button opens LoginActivity; false
     * means a session exists and a tap asks to log out.
     */
    private boolean tag = false;//获取按钮状态，默认标识为false
    /**
     * Title-bar back button passed in by the host and restyled in initView as a 40dp square scan
     * icon.
     */
    private ImageButton btnTitleBack;
    // 二维码扫描返回值
    private static final int RESULT_SCAN = 0;
    // 选择相册返回值
    private static final int RESULT_AVATAR = 1;

    /**
     * 功能分组
     */
    private View me_reservation;//预约

    private View me_card_pkg;//卡包

    private View me_order;//订单

    private View me_checklist;//签到

    private View me_msg_center;//消息中心

    private View me_replacement;//售后服务

    private View me_about;// 关于


    /**
     * Refreshing on each resume makes the header and button reflect a login or logout finished in
     * another activity once the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initLogin();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        getFragName(this);
        // Puts a 10dp right margin and a transparent background on the external button so it sits
        // like plain text in the title bar.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = AndroidUtil.dip2px(context, 10);
        button.setLayoutParams(params1);
        button.setBackgroundColor(Color.TRANSPARENT);

        btnTitleBack.setBackgroundResource(R.drawable.scan);
        int titleBtnWidth = AndroidUtil.dip2px(context, 40);
        int marginLeft = AndroidUtil.dip2px(context, 10);

        // Square layout of titleBtnWidth on both sides with a 10dp left margin for the scan icon.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(titleBtnWidth,titleBtnWidth);
        lp.leftMargin = marginLeft;
        btnTitleBack.setLayoutParams(lp);

        avatar = (CircleImageView)view.findViewById(R.id.user_info_label);
        nickName = (TextView)view.findViewById(R.id.nick_name);

        /**
         * 功能分组
         */
        me_reservation = view.findViewById(R.id.me_reservation);

        me_card_pkg = view.findViewById(R.id.me_card_pkg);

        me_order = view.findViewById(R.id.me_order);

        me_checklist = view.findViewById(R.id.me_checklist);
        me_msg_center = view.findViewById(R.id.me_msg_center);
        me_replacement = view.findViewById(R.id.me_replacement);

        me_about = view.findViewById(R.id.me_about);
    }

    /**
     * 绑定响应事件
     */
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        avatar.setOnClickListener(this);
        button.setOnClickListener(this);
        btnTitleBack.setOnClickListener(this);

        /**
         * 功能分组
         */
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
        Intent intent = null;
        // Session state is re-read on every click rather than cached, so a session cleared
        // elsewhere is seen right away.
        String memId = SharedPreferencesUtil.get(context,"sp_name_user_login","session_id", "");
        // Despite the name, hasLogin is true when session_id is empty; for example a stored ""
        // gives true and every guarded row below opens LoginOrRegisterActivity instead of its own
        // screen.
        boolean hasLogin = StringUtil.isEmpty(memId);
        switch (v.getId()){
            case R.id.user_info_label://用户头像
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,UserInfoActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            // Without a session this only opens the login screen; with one it starts the scanner
            // for a result that arrives in onActivityResult under RESULT_SCAN.
            case R.id.common_title_btnBack://标题栏扫描跳转
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent1,RESULT_SCAN);
                }
                // Runs in both branches, after either startActivity or startActivityForResult.
                animNext(); // 跳转动画
                break;
            case R.id.common_title_btnSure://标题栏登录按钮
                // tag was last set by initLogin, so this branch depends on the button having been
                // refreshed on resume.
                if (!tag){//已登录，点击退出登陆
                    //退出登陆时给出提示
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("退出登陆");
                    builder.setMessage("确定要退出登陆么？");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When offline nothing is sent and nothing is cleared, so the user
                            // stays logged in and only sees a toast.
                            if (NetUtil.checkNet(context)){
                                RequestParams params = new RequestParams();
                                params.put("act", "logout");
                                params.put("session_id",SharedPreferencesUtil.get(context,"sp_name_user_login","session_id", ""));
                                params.put("serial_number",SharedPreferencesUtil.get(context,"sp_name_user_login","serial_number", ""));
                                // The reply is ignored, and the stored session is cleared right
                                // after the request is queued, so the local logout does not wait
                                // for or depend on the server's answer.
                                NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/center"), params, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    }
                                });
                                //退出时清空sharedPreference中的值
                                SharedPreferencesUtil.deleteAll(context, "sp_name_user_login");
                                // After the preferences are wiped, LoginOrRegisterActivity is
                                // opened; when the user comes back, onResume runs initLogin, which
                                // now finds no session_id.
                                Intent intent1 = new Intent(context, LoginOrRegisterActivity.class);
                                startActivity(intent1);
                                animNext(); // 跳转动画
                            }else {
                                AndroidUtil.showToastShort(context,"您的网络不给力~");
                            }
                        }
                    });
                    // A null listener makes "取消" simply dismiss the dialog with no other effect.
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }else if (tag){//未登录，跳转到登陆界面
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    startActivity(intent1);
                    animNext(); // 跳转动画
                }
                break;

                /* 功能分组 */
            case R.id.me_reservation:// 预约
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,ReservationActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            case R.id.me_card_pkg: // 卡包
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,CardPackageActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            case R.id.me_order: // 订单
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,OrderActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            case R.id.me_checklist: // 签到
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,CheckListActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            case R.id.me_msg_center:  // 消息中心
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,MessageCenterActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            case R.id.me_replacement: // 售后服务
                if (hasLogin) {
                    intent = new Intent(context,LoginOrRegisterActivity.class);
                } else {
                    intent = new Intent(context,ReplacementActivity.class);
                }
                startActivity(intent);
                animNext(); // 跳转动画
                break;
            // The only row with no session check, so it opens for logged-out users too.
            case R.id.me_about:// 关于
                intent = new Intent(context,AboutActivity.class);
                startActivity(intent);
                animNext(); // 跳转动画
                break;
        }
    }

    //添加参数后的构造函数
    public UserFragment(Context mContext, Integer root_layout_id,
                         ImageLoader imageLoader, final Button button,ImageButton topBtn){
        // Stores the externally owned title-bar views before any lifecycle callback uses them,
        // then prepares the image options used for the avatar.
        super(mContext,root_layout_id,imageLoader);
        this.button = button;
        this.btnTitleBack = topBtn;
        //初始化ImageloaderOption
        initImageOption();

    }

    //空的构造函数
    public UserFragment(){

    }

    /**
     * 处理从相册和二维码扫描的界面返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CaptureActivity is expected to return the decoded text under the extra key "result",
        // which is forwarded to the server as is.
        if (requestCode==RESULT_SCAN&&resultCode==Activity.RESULT_OK){
            Bundle extras = data.getExtras();
            String result = extras.getString("result");
            requestScanBarCode(result);// 适配服务器
        } else if (requestCode==RESULT_AVATAR&&resultCode==Activity.RESULT_OK){
            // Handles an image chosen from the gallery: the returned content Uri is opened through
            // the ContentResolver and decoded in full into the avatar view.
            Uri originalUri = data.getData();
            Log.e("uri",originalUri.toString());

            // 通过ContentResolver读取所选图片
            ContentResolver cr = getActivity().getContentResolver();
            try {
                InputStream in = cr.openInputStream(originalUri);
                try {
                    // BitmapFactory.decodeStream returns null for data it cannot decode, in which
                    // case the avatar is set to no bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    avatar.setImageBitmap(bitmap);
                } finally {
                    // The finally block closes the stream even when decoding throws, and a failure
                    // to open or close it lands in the IOException handler and is only logged.
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                Log.e("Exception", e.getMessage(),e);
            }
        }
    }


    /**
     * Chooses between two display states from the stored session_id: empty shows the default
     * avatar, "未登陆" and a "登陆" label with tag set to true; otherwise it shows the saved avatar URL
     * and nickname and, when the button exists, a "退出登陆" label with tag set to false.
     */
    public void initLogin(){
        String memId = SharedPreferencesUtil.get(getActivity(), "sp_name_user_login", "session_id", "");
        if (StringUtil.isEmpty(memId)){
            avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_avatar));
            nickName.setText("未登陆");
            button.setText("登陆");
            tag = true;
        }else {
            // Only this branch guards against a null button, so with no button tag keeps its
            // earlier value.
            if (button!=null){
                button.setText("退出登陆");
                tag = false;
            }
            String avatarUrl = SharedPreferencesUtil.get(getActivity(),"sp_name_user_login", "avatar","");
            // An empty saved avatar URL falls back to the bundled default image instead of going
            // through the loader.
            if (!StringUtil.isEmpty(avatarUrl)) {
                imageLoader.displayImage(avatarUrl,avatar,options);
            } else {
                avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_avatar));
            }
            String nickname = SharedPreferencesUtil.get(getActivity(), "sp_name_user_login", "nick_name", "");
            nickName.setText(nickname);
        }
    }

    /**
     * 用户扫码适配服务器
     * @param scanResult
     */
    public void requestScanBarCode(String scanResult) {
        // Sends the scanned text with act "parse_qr_code" and the current session_id; the scanner
        // is only reachable when a session exists, so session_id is non-empty in that path.
        RequestParams params = new RequestParams();
        params.put("act", "parse_qr_code");
        params.put("qr_code", scanResult);
        params.put("session_id", SharedPreferencesUtil.get(context, "sp_name_user_login", "session_id", ""));
        NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The server signals errors inside a normal response body, so even a successful
                // HTTP reply is checked and its error message shown as a toast.
                boolean hasError = GsonUtil.isResponseHasError(response);
                if (hasError) {
                    String msg = GsonUtil.getResponseErrorMsg(response);
                    AndroidUtil.showToastShort(context, msg);
                } else { // 数据成功处理结果
                    JSONObject jsonObject;
                    try {
                        // The payload returned by GsonUtil.getDataJsonFromResponse is parsed as a
                        // JSON object and its "result" field is shown to the user; a parse error
                        // is only printed and the user sees nothing.
                        jsonObject = new JSONObject(GsonUtil.getDataJsonFromResponse(response));
                        String result = GsonUtil.getStringFromResponseKey(jsonObject, "result");
                        AndroidUtil.showToastShort(context, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The three onFailure overloads cover error bodies that parse as a JSON array, as a
            // JSON object or as plain text, and each one shows what it received as a toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Shows the error body when one came back, otherwise the throwable's text, so the
                // toast has content even with no body.
                AndroidUtil.showToastShort(context, errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                AndroidUtil.showToastShort(context, errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // The text-body variant passes responseString straight to the toast without
                // calling the superclass handler.
                AndroidUtil.showToastShort(context, responseString);
            }
        });
    }


    /**
     *  imageLoader的option配置
     */
    private void initImageOption(){
        // Both an empty URI and a failed download show the club_photo_download_error drawable;
        // images are cached in memory and on disk, shown without scaling, decoded as RGB_565 (2
        // bytes per pixel instead of 4 for ARGB_8888) and faded in over 100 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.pellarex.zzorenda.R.drawable.club_photo_download_error)
                .showImageOnFail(com.pellarex.zzorenda.R.drawable.club_photo_download_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }
}
