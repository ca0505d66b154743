/*
 * Shows one member experience detail: a web page from the detail's H5 url, a praise count with a
 * praise button, and a paged comment list with an input box that accepts emoji faces. initData
 * reads the experience and module ids from the launching intent, then renders the cached detail
 * and first comment page or queues tasks through TaskService. Results return through getBackData,
 * which parses embedded image JSON, caches it and renders. The inherited page counter drives
 * comment paging: refresh resets it to 1, and pull-up increments it. Posting a comment calls HTTP
 * directly instead of a task, and success calls refresh, while the face panel and soft keyboard
 * are switched as a pair.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.comment.BackCommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.praise.PraiseBean;
import com.pellarex.zzorenda.bean.response.vip.VipBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CommentAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.FaceAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.FacePageAdeapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.FaceUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 体验的详情
 */
public class VipInfoActivity extends BaseBussActivity {

    /**
     * Filled from the intent extras in initData. Together with app_module_id it forms the suffix
     * of both cache keys and identifies the detail in the detail and comment-list requests.
     */
    private String member_experience_id;
    private String app_module_id;
    /**
     * Re-read from shared preferences on every click, so praise and comment requests send the
     * value current at that click; an empty value sends the user to login instead.
     */
    private String session_id;
    /**
     * Holds the last non-empty praise count from a detail; starts at "0" so the label has text
     * when a detail carries none.
     */
    private String praisecount = "0";
    /**
     * Captured from the input box just before requestSendComment reads it.
     */
    private String c_content;
    private boolean isNull = false;

    //自定义组件
    private WebView webView;
    private PullToRefreshScrollView pullScrollView;
    private EditText et_input;
    private TextView tv_send;
    private ListView lv_comment;
    private ImageView iv_vip_praise;
    private TextView tv_vip_praise_count;
    private TextView tv_anim;
    /**
     * Last detail from cache or server; requestPraise and requestSendComment return early while it
     * is null, because they take pk_id from it.
     */
    private VipBean bean;
    private ImageButton ib_face;
    private LinearLayout mFaceRoot;
    private ViewPager mFaceViewPager;// 顯示表情的viewpager
    private CirclePageIndicator indicator;
    /**
     * Created by the first non-empty comment page and reused afterwards, so later pages can add to
     * it.
     */
    private CommentAdapter adapter;
    /**
     * Created on the first send and reused after that; each outcome of requestSendComment
     * dismisses it.
     */
    private Dialog dialog;

    // 輸入法
    private android.view.inputmethod.InputMethodManager mInputMethodManager;
    // 窗口管理器
    private android.view.WindowManager.LayoutParams mWindowNanagerParams;
    // 表情
    private boolean mIsFaceShow = false;
    // 当前表情页
    private int mCurrentPage = 0;

    /**
     * Face keys in the iteration order of FaceUtil.getFaceMap(); the item click handler indexes
     * this list and that map's values with the same number, so both must come from the same map.
     */
    private List<String> mFaceMapKeys;

    /**
     * Sets the layout and display flags and creates mCache; initData, getVipInfo and getBackData
     * all read or write mCache, so it has to exist before they run.
     */
    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.vip_info);
        this._context = this;
        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);
        //创建缓存对象
        mCache = CacheUtil.get(_context);
    }

    @Override
    public void initView() {
        super.initView();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Captured once; the back-key handler compares its softInputMode.
        mWindowNanagerParams = getWindow().getAttributes();
        et_input = (EditText) findViewById(R.id.et_input);
        tv_send = (TextView) findViewById(R.id.tv_send);
        pullScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_vip_info);
        // initWebView below configures this view, so the lookup must come first.
        webView = (WebView) findViewById(R.id.webView);
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        iv_vip_praise = (ImageView) findViewById(R.id.iv_vip_praise);
        tv_vip_praise_count = (TextView) findViewById(R.id.tv_vip_praise_count);
        tv_anim = (TextView) findViewById(R.id.tv_anim);
        ib_face = (ImageButton) findViewById(R.id.ib_face);
        //一次性加载 用户表情图标
        initFacePage();
        //初始化 webView控件
        initWebView();
    }

    /**
     * Both loaders decide between cache and network on their own, so the detail can render from
     * cache while the comments are still being requested, or the reverse.
     */
    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        member_experience_id = intent.getStringExtra("member_experience_id");
        app_module_id = intent.getStringExtra("app_module_id");

        showDataLoad();
        getVipInfo();
        getCommenList();
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();
        //刷新容器滚动事件
        pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullScrollView.setOnRefreshListener(onRefreshListener);
        //注册各种点击事件
        iv_vip_praise.setOnClickListener(onClickListener);
        tv_send.setOnClickListener(onClickListener);
        // The send button starts disabled and gray; textWatcher enables it once the box holds
        // text.
        tv_send.setEnabled(false);
        tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
        et_input.addTextChangedListener(textWatcher);
        et_input.setOnKeyListener(onKeyListener);
        et_input.setOnTouchListener(onTouchListener);
        ib_face.setOnClickListener(onClickListener);
    }

    /**
     * 请求体验详情
     */
    private void requestVipInfo() {
        // Always goes to the server, skipping the cache; the reply comes back to getBackData as
        // TT_VIP_INFO. refresh uses this path.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_member_experience_details");
        hm.put("member_experience_id", member_experience_id);
        Task task = new Task(TaskType.TT_VIP_INFO, hm);
        TaskService.newTask(task);
    }

    /**
     * 设置体验详细
     */
    private void getVipInfo() {
        //判断是否 存在值
        if (mCache.getAsObject("vipBean" + member_experience_id + app_module_id) != null) {
            bean = (VipBean) mCache.getAsObject("vipBean" + member_experience_id + app_module_id);
            setVipInfoToListView(bean);
        } else {
            requestVipInfo();
        }
    }

    /**
     * Tells getBackData whether a cached detail exists for the current ids, so a 10002 reply can
     * keep the cached content on screen instead of showing the refresh button.
     */
    public boolean hasValue() {
        boolean value = false;
        if (mCache.getAsObject("vipBean" + member_experience_id + app_module_id) != null) {
            value = true;
        }
        return value;
    }

    /**
     * 获取评论列表
     */
    private void getCommenList() {
        // Same key pattern with the "commentDataBean" prefix; a hit renders without a request.
        if (mCache.getAsObject("commentDataBean" + member_experience_id + app_module_id) != null) {
            CommentDataBean commentDataBean = (CommentDataBean) mCache.getAsObject("commentDataBean" + member_experience_id + app_module_id);
            setCommentToListView(commentDataBean);
        } else
            RequestCommenList();
    }

    @Override
    public void getBackData(Object... args) {
        super.getBackData(args);
        int Type = (int) args[0];
        int RespCode = (Integer) args[1];
        switch (Type) {
            case TaskType.TT_VIPINFO_PRAISE://体验详情页面 点赞接口
                switch (RespCode) {
                    case 10000://响应成功
                        PraiseBean praiseBean = (PraiseBean) args[2];
                        setPraiseToView(praiseBean);
                        break;
                    case 10002://访问服务器失败
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10003://请求失败
                        String errorMsg = (String) args[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
            case TaskType.TT_VIP_INFO://体验详细
                switch (RespCode) {
                    case 10000://响应成功
                        bean = (VipBean) args[2];
                        // The detail carries its avatar and cover images as JSON strings. They are
                        // parsed into lists before caching, so a cached bean already has coverList
                        // for setVipInfoToListView.
                        List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(bean.getAvatar_json(),
                                new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                        bean.setAvatarList(avatarList);
                        List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(bean.getCover_image_json(),
                                new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                        bean.setCoverList(coverList);
                        // Written under the same key getVipInfo and hasValue read.
                        mCache.put("vipBean" + member_experience_id + app_module_id, bean);
                        setVipInfoToListView(bean);
                        break;
                    case 10001://返回刷新按钮
                        showRefreshButton(10001, null);
                        break;
                    case 10002://返回刷新按钮
                        // With a cached detail, the page stays as it is and only shows a network
                        // toast when NetUtil reports no connection; without one, the refresh
                        // button replaces the content.
                        if (hasValue()) {
                            if (!NetUtil.checkNet(_context)) {
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                            }
                        } else showRefreshButton(10001, null);
                        break;
                    case 10003://返回自定义错误
                        String errorMsg = (String) args[2];
                        showRefreshButton(10003, errorMsg);
                        break;
                }
                break;
            case TaskType.TT_COMMENT_VIP_LIST://评论列表
                switch (RespCode) {
                    case 10000://响应成功
                        CommentDataBean commentDataBean = (CommentDataBean) args[2];
                        // Each comment's avatar JSON is parsed into its image list before the page
                        // is cached or shown; the loop is skipped when StringUtil.isEmpty reports
                        // the list empty.
                        if (!StringUtil.isEmpty(commentDataBean.getList())) {
                            List<CommentBean> commentList = commentDataBean.getList();
                            for (CommentBean commentBean : commentList) {
                                List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(commentBean.getAvatar_json(),
                                        new TypeToken<List<ImageJsonBean>>() {
                                        }.getType());
                                commentBean.setImageList(imageList);
                            }
                        }
                        // The cache holds page 1 only, so a cache hit in getCommenList renders it
                        // as page 1.
                        if (page == 1)
                            mCache.put("commentDataBean" + member_experience_id + app_module_id, commentDataBean);
                        setCommentToListView(commentDataBean);
                        break;
                    case 10003://请求失败
                        String errorMsg = (String) args[2];
                        AndroidUtil.showToastShort(_context, "接口响应失败" + errorMsg);
                        break;
                }
                break;
            case TaskType.TT_VIPINFO_COMMENT: // 发表评论
                switch (RespCode) {
                    case 10000://响应成功
                        // This local BackCommentBean shadows the VipBean field only inside this
                        // case.
                        BackCommentBean bean = (BackCommentBean) args[2];
                        List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(bean.getAvatar_json(),
                                new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                        bean.setImageList(imageList);
                        // A successful post clears the box and its hint and closes the keyboard;
                        // refresh then requests page 1 of comments again.
                        et_input.setText(null);
                        et_input.setHint(null);
                        mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                        //重新加载数据
                        refresh();
                        break;
                    case 10001://访问服务器失败
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10002://获取数据失败
                        AndroidUtil.showToastShort(_context, "暂无信息！");
                        break;
                    case 10003://返回自定义错误
                        String errorMsg = (String) args[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置点赞数
     */
    private void setPraiseToView(PraiseBean bean) {
        // Plays the praise animation on tv_anim and shows the total returned by the server.
        AndroidUtil.AnimPraise(_context, tv_anim);
        tv_vip_praise_count.setText(bean.getPraise_hists());
    }

    /**
     * 设置体验详细到view
     */
    private void setVipInfoToListView(VipBean bean) {
        // With a null bean, url stays null, so isNull becomes true and the label shows the current
        // praisecount.
        String url = null;
        if (bean != null) {
            url = bean.getH5_url();
            if (!StringUtil.isEmpty(bean.getPraise_hists())) {
                praisecount = bean.getPraise_hists();
            }
            String imageUrl = null;
            // If the cover list is null or empty, the call chain throws, for example an index
            // error on get(0) for an empty list. The catch leaves imageUrl null, and sharing is
            // bound with no image.
            try {
                imageUrl = bean.getCoverList().get(0).getImage().getUrl();
            } catch (Exception e) {
            }
            bindSahreBtnEvent(bean.getTitle(), bean.getSub_title(), imageUrl, bean.getShare_url());
        }
        tv_vip_praise_count.setText(praisecount);
        // A non-empty url loads into the WebView, which initWebView set to use its cache before
        // the network.
        if (!StringUtil.isEmpty(url)) {
            isNull = false;
            webView.loadUrl(url);
        } else
            isNull = true;
    }

    /**
     * 设置评论列表到listView
     */
    private void setCommentToListView(CommentDataBean bean) {
        // isNull is set when a loaded detail has no H5 url and cleared when one has. While set,
        // every comment result shows the refresh button instead of the list.
        if (isNull) {
            showRefreshButton(10002, null);
        } else {
            List<CommentBean> list = bean.getList();
            // Page 1 replaces the list contents. Later pages append, and create the adapter if no
            // page 1 result did.
            if (page == 1) {
                // closeDataToast runs in both page-1 branches, so the loading state started in
                // initData ends whether or not comments exist.
                if (list != null && list.size() > 0) {
                    if (adapter == null) {
                        adapter = new CommentAdapter(_context, list, R.layout.act_comment_list_item, imageLoader);
                        lv_comment.setAdapter(adapter);
                    } else {
                        adapter.clearAll();
                        adapter.add(list);
                    }
                    closeDataToast();
                } else {
                    closeDataToast();
                    AndroidUtil.showToastShort(_context, "评论列表暂无信息！");
                }
            } else {
                // Example: with 20 comments shown, a page-3 reply of 10 items is appended, and the
                // adapter then holds 30.
                if (list != null && list.size() > 0) {
                    if (adapter == null) {
                        adapter = new CommentAdapter(_context, list, R.layout.act_comment_list_item, imageLoader);
                        lv_comment.setAdapter(adapter);
                    } else {
                        adapter.add(list);
                    }
                } else {
                    // An empty later page means no more comments. page is stepped back so the
                    // next pull-up asks for the same page again.
                    page--;
                    AndroidUtil.showToastShort(_context, "数据加载完毕");
                }
            }
        }
    }

    /**
     * 获取评论
     */
    private void RequestCommenList() {
        // Requests page number `page` with a fixed size of 10; the reply comes back as
        // TT_COMMENT_VIP_LIST, and only a page-1 reply is cached.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_comments");
        hm.put("app_module_id", app_module_id);
        hm.put("pk_id", member_experience_id);
        hm.put("page", String.valueOf(page));
        hm.put("size", String.valueOf(10));
        Task task = new Task(TaskType.TT_COMMENT_VIP_LIST, hm);
        TaskService.newTask(task);
    }

    @Override
    public void refresh() { //刷新数据
        super.refresh();
        // Resetting page to 1 before the requests makes the comment reply replace the list and be
        // written to the cache. Both cache lookups are skipped here.
        page = 1;
        requestVipInfo();
        RequestCommenList();
    }

    public void loadMore() { //加载更多
        // Increments first, so the request asks for the next page; an empty reply steps it back in
        // setCommentToListView.
        page++;
        RequestCommenList();
    }

    /**
     * 评论 发表的请求
     */
    private void requestSendComment() {
        // Without a detail there is no pk_id to post against, so it only dismisses the dialog the
        // click handler showed.
        if (bean == null) {
            if (dialog != null)
                dialog.dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("act", "post_comment");
        params.put("session_id", session_id);
        params.put("app_module_id", app_module_id);
        params.put("pk_id", bean.getMember_experience_id());
        params.put("c_content", c_content);
        // Posted as form parameters through the shared NetUtil.HTTP_CLIENT to the member center
        // path of MainApplication.getURL(), not through TaskService, so the reply is handled here
        // rather than in getBackData.
        NetUtil.HTTP_CLIENT.post(MainApplication.getURL() + "/app/member/center?", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (dialog != null)
                            dialog.dismiss();
                        // A successful HTTP reply can still carry an application error in its
                        // body; GsonUtil checks for one, and its message is toasted.
                        boolean hasError = GsonUtil.isResponseHasError(response);
                        String msgError = GsonUtil.getResponseErrorMsg(response);
                        if (hasError) {
                            AndroidUtil.showToastShort(_context, msgError);
                        } else {
                            et_input.setText(null);
                            mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                            // On success the box is cleared and the keyboard and face panel close;
                            // refresh then reloads the detail and page 1 of comments.
                            hideFaceView();
                            refresh();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (dialog != null)
                            dialog.dismiss();
                        // The toast appears only when there is no network; other failures just
                        // dismiss the dialog.
                        if (!NetUtil.checkNet(_context))
                            AndroidUtil.showToastShort(_context, "您的网络不给力~");
                    }
                });
    }

    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // A shown header means a pull-down, which refreshes; otherwise it is a pull-up, which
            // loads the next page. Both go through a one-second AsyncTask.
            if (refreshView.isHeaderShown()) {
                new GetDataTopTask().execute();
            } else {
                new GetDataBottomTask().execute();
            }
        }

    };

    // 下拉刷新数据任务
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // After a one-second pause on the background thread, onPostExecute issues the
                // request and closes the pull indicator on the UI thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        /**
         * Runs on the UI thread after the pause; refresh is called before the pull indicator is
         * closed.
         */
        @Override
        protected void onPostExecute(String[] result) {
            VipInfoActivity.this.refresh();
            pullScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    // 上拉加载数据任务
    private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            VipInfoActivity.this.loadMore();
            pullScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * 输入框文字监听
     * TextWatcher
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged acts. The button is enabled exactly when the box has text, and
            // its color follows: orenda when enabled, darkgray when not. Clearing the box after a
            // post disables it again.
            if (s.length() > 0) {
                tv_send.setEnabled(true);
                tv_send.setTextColor(_context.getResources().getColor(R.color.orenda));
            } else {
                tv_send.setEnabled(false);
                tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read on every click; an empty session id makes both praise and send open
            // LoginOrRegisterActivity instead of calling the server.
            session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
            boolean emptySid = StringUtil.isEmpty(session_id);
            switch (v.getId()) {
                case R.id.iv_vip_praise://点赞
                    if (emptySid) {
                        intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        requestPraise();
                    }
                    break;
                case R.id.tv_send://发表评论
                    if (emptySid) {
                        intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        // The progress dialog is built once and reused on later sends.
                        if (dialog != null)
                            dialog.show();
                        else {
                            dialog = AndroidUtil.getProgressDialog(_context, "正在发送请稍后...");
                            dialog.show();
                        }
                        // Stored in a field because requestSendComment reads c_content instead of
                        // taking a parameter.
                        c_content = et_input.getText().toString();
                        requestSendComment();
                    }
                    break;
                case R.id.ib_face:
                    // 切换表情与软键盘
                    if (!mIsFaceShow) {
                        try {
                            // Blocks the UI thread for 80 ms before the panel is shown and the
                            // keyboard hidden.
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        showFaceView();
                        mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    } else {
                        hideFaceView();
                        mInputMethodManager.showSoftInput(et_input, 0);
                    }
                    // Focus goes back to the input after either switch, so picked faces and typed
                    // text land there.
                    et_input.requestFocus();
                    break;
            }
        }
    };

    /**
     * Sends the session id, module id, the detail's member_experience_id and the device IMEI from
     * CustomUtil; the reply comes back as TT_VIPINFO_PRAISE. It returns early without a loaded
     * detail.
     */
    private void requestPraise() {
        if (bean == null)
            return;
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "hit_praise");
        hm.put("session_id", session_id);
        hm.put("app_module_id", app_module_id);
        hm.put("pk_id", bean.getMember_experience_id());
        hm.put("phone_imei", CustomUtil.getIMEI(_context));
        Task task = new Task(TaskType.TT_VIPINFO_PRAISE, hm);
        TaskService.newTask(task);
    }

    // WebViewClient
    private class myWebViewClient extends WebViewClient {

        /**
         * With a WebViewClient set, links open inside this WebView; the default implementation
         * returns false, which lets the WebView load the url itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void initWebView() {
        // File access is allowed and zoom is turned off, with a narrow-column layout and UTF-8 as
        // the default encoding. LOAD_CACHE_ELSE_NETWORK shows any cached copy even when expired,
        // and it uses the network only when no copy exists.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(new myWebViewChromeClient());

    }

    /**
     * WebChromeClient
     */
    private class myWebViewChromeClient extends WebChromeClient {
        // 加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // 接收网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        /**
         * The three JavaScript dialog hooks defer to the default WebChromeClient handling.
         */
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

    private void initFacePage() {
        // Builds one GridView per face page, FaceUtil.FACE_NUM_PAGE pages in all. It attaches them
        // to the pager and indicator and starts with the panel hidden.
        mFaceRoot = (LinearLayout) findViewById(R.id.ll_face);
        mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        List<View> lv = new ArrayList<View>();
        for (int i = 0; i < FaceUtil.FACE_NUM_PAGE; ++i) {
            lv.add(getGridView(i));
        }
        FacePageAdeapter adapter = new FacePageAdeapter(lv);
        mFaceViewPager.setAdapter(adapter);
        mFaceViewPager.setCurrentItem(mCurrentPage);
        indicator.setViewPager(mFaceViewPager);
        adapter.notifyDataSetChanged();
        mFaceRoot.setVisibility(View.GONE);
        // Registered on the indicator rather than the pager; it keeps mCurrentPage, which the item
        // click handler uses as the page offset.
        indicator.setOnPageChangeListener(onPageChangeListener);

        // 所有表情的键
        mFaceMapKeys = new ArrayList<String>();
        Set<String> keySet = FaceUtil.getFaceMap().keySet();
        mFaceMapKeys.addAll(keySet);
    }

    /**
     * 表情页改变时，记录当前页
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the selected page index, for example 2 when the third page is shown.
            mCurrentPage = arg0;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /**
     * Each page has seven columns and its own FaceAdapter for page i; the click handler treats
     * positions 0 to 19 as faces and 20 as delete.
     */
    private GridView getGridView(int i) {
        GridView gv = new GridView(this);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(this, i));
        gv.setOnTouchListener(TouchListener);
        gv.setOnItemClickListener(ItemClickListener);
        return gv;
    }

    /**
     * Returns true for ACTION_MOVE, so the grid's own touch handling never sees moves. Other
     * actions return false, so taps still reach item clicks.
     */
    private View.OnTouchListener TouchListener = new View.OnTouchListener() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isOvered = false;
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isOvered = true;
            }
            return isOvered;
        }
    };


    private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // 每页第20项为删除键
            if (arg2 == 20) {
                // Example: text "hi[x]" with the cursor at 5 gives the tail "]", so the span is
                // deleted from lastIndexOf("[")=2 to 5, leaving "hi". The tail runs from
                // selection-1 to the end, so it equals "]" only when the cursor sits at the end.
                // Any other case deletes one character, and a cursor at 0 deletes nothing.
                int selection = et_input.getSelectionStart();
                String text = et_input.getText().toString();
                if (selection > 0) {
                    String text2 = text.substring(selection - 1);
                    if ("]".equals(text2)) {
                        int start = text.lastIndexOf("[");
                        if (start < 0)
                            start = selection - 1;
                        int end = selection;
                        et_input.getText().delete(start, end);
                    } else {
                        et_input.getText().delete(selection - 1, selection);
                    }
                }
            } else {
                // Example: page 2, position 5 gives count 45. That number indexes both the map's
                // values array and mFaceMapKeys, so the drawable and the key come from the same
                // entry.
                int count = mCurrentPage * 20 + arg2;
                // 显示
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        (Integer) FaceUtil.getFaceMap().values().toArray()[count]);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // Both sides are scaled to 80 px whatever the aspect ratio: a 40x32 bitmap
                    // gets widthScale 2.0 and heightScale 2.5.
                    int newHeight = 80;
                    int newWidth = 80;
                    // 计算缩放因子
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(_context, newbm);
                    String emojiStr = mFaceMapKeys.get(count);
                    SpannableString spannableString = new SpannableString(emojiStr);
                    // The image span covers the key from its first '[' through its first ']'. The
                    // result is appended at the end of the text, not at the cursor.
                    spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_input.append(spannableString);
                } else {
                    // If the bitmap cannot be decoded, the plain key text is inserted at the
                    // cursor instead: with "ab", cursor 1 and key "[k]", the text becomes "a[k]b"
                    // and the cursor moves to 4.
                    String ori = et_input.getText().toString();
                    int index = et_input.getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(ori);
                    stringBuilder.insert(index, mFaceMapKeys.get(count));
                    et_input.setText(stringBuilder.toString());
                    et_input.setSelection(index + mFaceMapKeys.get(count).length());
                }
            }
        }
    };

    /**
     * 表情显示.
     */
    private void showFaceView() {
        // Shows the keyboard icon on ib_face while the panel is open; mIsFaceShow is what the
        // ib_face click and the back key read.
        ib_face.setBackground(_context.getResources().getDrawable(R.drawable.btn_chat_keyboard_selector));
        mFaceRoot.setVisibility(View.VISIBLE);
        mIsFaceShow = true;
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back hides the panel and consumes the event when the panel is open or the window's
            // softInputMode equals SOFT_INPUT_STATE_VISIBLE. Otherwise it returns false, so back
            // behaves as usual.
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        || mIsFaceShow) {
                    hideFaceView();
                    return true;
                }
            }
            return result;
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.et_input:
                    // Returns false, so the EditText still receives the touch for focus and cursor
                    // placement after the keyboard opens and the panel closes.
                    mInputMethodManager.showSoftInput(et_input, 0);
                    hideFaceView();
                    break;
            }
            return false;
        }
    };

    /**
     * 表情隐藏.
     */
    private void hideFaceView() {
        // Restores the emoji icon and hides the panel; the click, touch, back-key and post-success
        // paths all call it to keep mIsFaceShow in step.
        ib_face.setBackground(_context.getResources().getDrawable(R.drawable.btn_chat_emo_selector));
        mFaceRoot.setVisibility(View.GONE);
        mIsFaceShow = false;
    }
}
