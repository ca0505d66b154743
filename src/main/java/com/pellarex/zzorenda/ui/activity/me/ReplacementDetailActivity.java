/*
 * Shows one exchange activity's H5 page and lets the user book it for a chosen date. The
 * ReplacementBean passed as the "bean" extra supplies the URL loaded into the WebView and the
 * exchange id used for the booking. Tapping the confirm button opens a date wheel for a result.
 * doActivityResult turns the picked year, month and day into a date string, queues a TT_EXCHANGE
 * task and shows a progress dialog. getBackData closes that dialog and shows the outcome in a
 * toast, while the WebView client shows the loading toast during each page load and closes it when
 * the load finishes.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.ExchangeBean;
import com.pellarex.zzorenda.bean.response.me.ReplacementBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.DateWheelDialogActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.DateUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 置换详情
 * 
 */
public class ReplacementDetailActivity extends BaseBussActivity {

    private WebView webView;
    /**
     * Set from the bean's H5 URL, and only when a bean was passed.
     */
    private String url = null;//地址
    /**
     * Read in initData with a null default; RequestExchange sends it as it is.
     */
    private String session_id;
    private ReplacementBean bean;
    private ImageButton ib_sure;
    /**
     * Created on the first booking and reused, so later bookings show the same dialog.
     */
    private Dialog dialog;

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);

        _context = this;
        setContentView(R.layout.act_replacement_detail);
        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);
    }

    @Override
    public void initView() {
        super.initView();

        tvTitleName.setText("置换中心");

        webView = (WebView) findViewById(R.id.webView);
        ib_sure = (ImageButton) findViewById(R.id.ib_sure);
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        // Unlike the order list, the default here is null, so with no stored session the request
        // map holds a null session_id.
        session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);

        // The bean is the Serializable extra the list screen puts under "bean".
        bean = (ReplacementBean) intent.getExtras().getSerializable("bean");

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(false);// 不允许使用js脚本

        webSettings.setAllowFileAccess(true);// 是否允许访问文件数据
        webSettings.setBuiltInZoomControls(false);// 设置是否显示缩放控制
        webSettings.setSupportZoom(true);// 设置是否支持变焦.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置内部缩放方式.
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with LOAD_CACHE_ELSE_NETWORK, a cached copy of the page is used whenever one
        // exists, and the network is used only when none does.
        webSettings.setAppCacheEnabled(true);//是否开启webView对H5的缓存的支持
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存机制

        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(new myWebViewChromeClient());

        // Without a bean nothing is loaded, and the page stays blank.
        if (bean != null) {
            url = bean.getH5_url();
            webView.loadUrl(url);
        }
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

        ib_sure.setOnClickListener(onClickListener);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_sure://确认预定
                    Intent intent = new Intent(_context, DateWheelDialogActivity.class);
                    // Request code 1 is the one doActivityResult handles; the picker's year, month
                    // and day come back as intent extras.
                    startActivityForResult(intent, 1);
                    break;

                default:
                    break;
            }
        }
    };

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageStarted and onPageFinished pair up so the loading toast covers each page load,
            // including link navigations.
            showDataLoad();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeDataToast();
        }
    }

    private class myWebViewChromeClient extends WebChromeClient {
        /**
         * Progress and title updates are ignored, so the title bar keeps its fixed text.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data, Bundle extras) {
        super.doActivityResult(requestCode, data, extras);

        switch (requestCode) {
            case 1:// 选择日期
                // Missing extras default to 0 and still go through the DateUtil conversions; the
                // three parts are joined as year-month-day with hyphens.
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                int day = data.getIntExtra("day", 0);
                String date = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month) + "-" + DateUtil.getDateByIndex(day);
                // The request is queued before the dialog is shown, and the dialog stays up until
                // getBackData dismisses it.
                RequestExchange(date);
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = AndroidUtil.getProgressDialog(_context, "请稍后...");
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the exchange id from bean and sends it with session_id and the picked date.
     */
    private void RequestExchange(String get_date) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "exchange_book");
        hm.put("session_id", session_id);
        hm.put("rights_exchange_id", bean.getRights_exchange_id());
        hm.put("get_date", get_date);

        Task task = new Task(TaskType.TT_EXCHANGE, hm);
        TaskService.newTask(task);
    }

    @Override
    public void getBackData(Object... obj) {
        super.getBackData(obj);
        // obj[0] is the task type and obj[1] the response code; obj[2] is an ExchangeBean for
        // 10000 and a message string for 10003.
        int Type = (Integer) obj[0];
        int RespCode = (Integer) obj[1];
        switch (Type) {
            case TaskType.TT_EXCHANGE:
                switch (RespCode) {
                    case 10000:
                        dialog.dismiss();
                        ExchangeBean exchangeBean = (ExchangeBean) obj[2];
                        // Success is reported only by a toast; the page and the button stay as
                        // they are.
                        AndroidUtil.showToastShort(_context, "预定置换成功");
                        break;

                    case 10001:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // 10001 and 10002 both show the same generic network message.
                        AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
                        break;

                    case 10002:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
                        break;

                    case 10003:
                        dialog.dismiss();
                        // 10003 shows the message the task returned.
                        String msg = (String) obj[2];
                        AndroidUtil.showToastShort(_context, msg);
                        break;
                }
                break;
        }
    }


}
