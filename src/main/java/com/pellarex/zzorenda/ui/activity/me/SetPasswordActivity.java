/*
 * Lets a member set a new password by typing it twice. setPassword checks that both fields are
 * filled and equal, then posts the MD5 hash with the session id stored at login. It closes the
 * screen when the response carries no error and otherwise shows the server's message or a generic
 * failure text as a toast.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.Md5Util;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SetPasswordActivity extends MyBaseActivity{

    /**
     * The new password and its confirmation, read only when setPassword runs.
     */
    private EditText pwd1,pwd2;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_password_2);

        ImageButton btnBack=(ImageButton)findViewById(R.id.common_title_btnBack);
        btnBack.setBackgroundResource(R.drawable.btn_back_nor);
        bindBackBtn(btnBack);
        findViewById(R.id.common_title_btnSearch).setVisibility(View.GONE);
        TextView tvTitle=(TextView)findViewById(R.id.common_title_tvTitle);
        tvTitle.setText("设置密码");

        pwd1=(EditText)findViewById(R.id.pwd1);
        pwd2=(EditText)findViewById(R.id.pwd2);
    }

    public void setPassword(View button) {
        okButton=(Button)button;
        String p1=pwd1.getText().toString();
        String p2=pwd2.getText().toString();
        // Emptiness is checked before equality, so a blank pair gets the invalid-password toast
        // rather than the mismatch one; both checks return before any request is made.
        if(StringUtil.isEmpty(p1) || StringUtil.isEmpty(p2)){
            ToastUtil.showShort(this,"请输入正确的密码");
            return;
        }
        if(!p1.equals(p2)){
            ToastUtil.showShort(this,"两次密码输入不一至");
            return;
        }

        RequestParams params=new RequestParams();
        params.put("act","set_pwd");
        // With no session stored under the login preferences, an empty string is sent.
        params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
        // Only md5For32 of p1 is sent; p2 is known to be equal by this point.
        String md5P1= Md5Util.md5For32(p1);
        params.put("password",md5P1);

        NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/center"),params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A successful HTTP response can still carry a server error; only one without it
                // finishes the activity, otherwise the form stays open with the server's message.
                boolean hasErrorMsg=GsonUtil.isResponseHasError(response);
                if(!hasErrorMsg){
                    ToastUtil.showShort(getApplicationContext(),"修改成功");
                    finish();
                }else{
                    String msg=GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(),msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(getApplicationContext(),"修改密码失败");
            }
        });
    }
}
