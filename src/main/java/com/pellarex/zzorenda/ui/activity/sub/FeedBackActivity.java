/*
 * Lets the user type feedback text and send it to the server as a form post. The send and reset
 * buttons start disabled and grey, and the text watcher enables them and turns them black only
 * while StringUtil does not count the field's text as empty. Send first checks the network, then
 * shows a progress dialog that is created once and reused, then posts the text. Each of the three
 * response callbacks dismisses that dialog and shows a toast. Clearing the field, whether by reset
 * or after a successful send, triggers the watcher and disables both buttons again.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *  @Description: 用户反馈
 */
public class FeedBackActivity extends BaseBussActivity {

    private EditText et_content;
    private Button btn_Sure;
    private Button btn_Reset;

    /**
     * Created on the first send and reused for later sends; each response callback dismisses it if
     * it exists.
     */
    private Dialog dialog;

    @Override
    public void setCustomLayout(Bundle savedInstanceState)
    {
        super.setCustomLayout(savedInstanceState);
        _context = this;

        setContentView(R.layout.feedback);
        setDisplayTitle(true);
        setOpenDataToast(false);
        setActivityName(_context);
    }

    @Override
    public void initView()
    {
        super.initView();

        et_content = (EditText) findViewById(R.id.et_content);
        btn_Sure = (Button) findViewById(R.id.btn_Sure);
        btn_Reset = (Button) findViewById(R.id.btn_Reset);

        // Both buttons start disabled to match the empty field; from then on afterTextChanged
        // keeps their state in step with the text.
        btn_Sure.setEnabled(false);
        btn_Reset.setEnabled(false);
        btn_Sure.setTextColor(_context.getResources().getColor(R.color.darkgray));
        btn_Reset.setTextColor(_context.getResources().getColor(R.color.darkgray));
    }

    @Override
    public void initData()
    {
        super.initData();

        tvTitleName.setText("用户反馈");
    }

    @Override
    public void BindComponentEvent()
    {
        super.BindComponentEvent();

        et_content.addTextChangedListener(textWatcher);

        btn_Sure.setOnClickListener(onClickListener);
        btn_Reset.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                // 确定
                case R.id.btn_Sure:
                    // Without a network, no dialog is shown and no request is sent.
                    if (!NetUtil.checkNet(_context)) {
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        return;
                    }
                    if (dialog != null) {
                        dialog.show();
                    } else {
                        dialog = AndroidUtil.getProgressDialog(_context, "正在发送请稍后...");
                        dialog.show();
                    }
                    // The post runs asynchronously, so the dialog stays up until one of the
                    // handler's callbacks dismisses it.
                    requestFeedBack();
                    break;
                // 重置
                case R.id.btn_Reset:
                    // Setting null empties the field, which fires afterTextChanged and disables
                    // both buttons again.
                    et_content.setText(null);
                    break;
                default:
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            boolean isEmpty = StringUtil.isEmpty(s.toString());
            // Both buttons are enabled only when the text has characters and StringUtil.isEmpty
            // does not reject it; otherwise both return to disabled grey.
            if (s.length() > 0 && !isEmpty) {
                btn_Sure.setEnabled(true);
                btn_Reset.setEnabled(true);
                btn_Sure.setTextColor(_context.getResources().getColor(R.color.black));
                btn_Reset.setTextColor(_context.getResources().getColor(R.color.black));
            } else {
                btn_Sure.setEnabled(false);
                btn_Reset.setEnabled(false);
                btn_Sure.setTextColor(_context.getResources().getColor(R.color.darkgray));
                btn_Reset.setTextColor(_context.getResources().getColor(R.color.darkgray));
            }
        }
    };
    /**
     * 发送用户反馈
     */
    private void requestFeedBack()
    {
        RequestParams params = new RequestParams();
        params.put("act", "post_feedback");
        // The whole field text is sent as dsc with act post_feedback to the server's /app/common
        // path.
        params.put("dsc", et_content.getText().toString());
        NetUtil.HTTP_CLIENT.post(MainApplication.getURL() + "/app/common?", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                    {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A successful HTTP reply can still carry an error in its JSON; GsonUtil
                        // decides, and its message is shown instead of the success toast.
                        boolean hasError = GsonUtil.isResponseHasError(response);
                        String msgError = GsonUtil.getResponseErrorMsg(response);
                        if (hasError) {
                            AndroidUtil.showToastShort(_context, msgError);
                        } else {
                            // The field is cleared only on success, which disables both buttons
                            // through the watcher, so text that failed to send stays for another
                            // try.
                            et_content.setText(null);
                            AndroidUtil.showToastShort(_context, "反馈信息发送成功");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                    {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // This overload handles failures whose body is not JSON, and it shows the
                        // raw body text as the toast.
                        AndroidUtil.showToastShort(_context, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
                    {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A failure with a JSON body shows a fixed message rather than the body's
                        // content.
                        AndroidUtil.showToastShort(_context, "反馈信息发送失败");
                    }
                });
    }

}
