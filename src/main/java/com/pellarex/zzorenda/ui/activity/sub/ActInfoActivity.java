/*
 * Shows one activity's detail: an H5 page in a WebView, a praise count, map and join buttons, and
 * a paged comment list with an emoji-capable input box. Detail and comments are read from a disk
 * cache keyed by activity id plus module id, or requested through TaskService when absent. Replies
 * come back through getBackData, which parses the nested image JSON, refills the cache and
 * renders. Pull-down re-requests both from page 1 and pull-up fetches the next comment page.
 * Praise, join and sending a comment read the login session id first and open
 * LoginOrRegisterActivity when it is empty.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.act.ActDataBean;
import com.pellarex.zzorenda.bean.response.act.DetailBean;
import com.pellarex.zzorenda.bean.response.comment.BackCommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.map.MapBean;
import com.pellarex.zzorenda.bean.response.praise.PraiseBean;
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
 * 类名称：ActInfoActivity
 * 类描述：活动的详情
 */
public class ActInfoActivity extends BaseBussActivity{
    //传递过来的值
    private String pk_id;
    /**
     * Server action name chosen from type in initData; it stays null for any type other than 2 or
     * 3.
     */
    private String act;
    private String app_module_id;
    /**
     * Read from the Intent extra "type" with default 0; it selects both the details action and
     * whether the ASD id (type 2) or the AED id (type 3) goes into mapBean.
     */
    private int type;

    //参加活动的布局
    private RelativeLayout rl_act_join;
    //点赞按钮和参加活动按钮
    private ImageView iv_act_praise, iv_act_join;
    //活动地址，地图按钮
    private ImageView iv_act_map;

    /**
     * Stays null until a detail reply arrives for type 2 or 3, so a map click before that passes a
     * null extra.
     */
    private MapBean mapBean;//地图的Model，只有在AED和ASD才会有，用于点击地图按钮启动地图
    //点赞次数
    private TextView tv_act_praise_count;
    //输入框和发送按钮
    private EditText et_input;
    /**
     * Starts disabled and grey in BindComponentEvent; afterwards only textWatcher changes its
     * state, enabling it while the input holds any text.
     */
    private TextView tv_send;
    //表情按钮
    private ImageButton ib_face;

    //顶部+底部刷新的ScrollView和网页，评论列表使用是ListView
    private PullToRefreshScrollView pullToRefreshScrollView;
    private WebView webView;
    private ListView lv_comment;
    /**
     * Created lazily on the first non-empty comment page and then reused: it is cleared and
     * refilled for page 1 and appended to for later pages.
     */
    private CommentAdapter adapter;//评论列表的适配器

    private InputMethodManager mInputMethodManager;//软键盘的管理类
    /**
     * Only softInputMode is read from these attributes, by onKeyListener, to decide whether the
     * Back key is consumed.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;//弹出键盘模式的管理类
    private ViewPager mFaceViewPager;
    private LinearLayout mFaceRoot;
    /**
     * Emoji codes copied from FaceUtil's face map key set in iteration order; an absolute face
     * index (page * 20 + cell) indexes both this list and the map's values array, so the two must
     * stay in the same order.
     */
    private List<String> mFaceMapKeys;
    private CirclePageIndicator indicator;

    /**
     * Created on the first send and reused for later sends; both callbacks of requestSendComment
     * dismiss it.
     */
    private Dialog dialog;//发送评论的时候显示提示的对话框
    //点赞次数和判断webview是否有数据
    private String praisecount = "0";
    /**
     * Re-read from SharedPreferences on every click, so a login finished in another screen takes
     * effect on the next tap.
     */
    private String session_id;
    /**
     * Snapshot of the input text taken at the moment Send is tapped, then posted by
     * requestSendComment.
     */
    private String c_content;
    /**
     * Set to true when a rendered detail has no H5 url; while true, setCommentToListView shows the
     * refresh page instead of comments. Nothing in this class sets it back to false.
     */
    private boolean isNull = false;
    private boolean mIsFaceShow = false;
    /**
     * Index of the visible emoji page, written by onPageChangeListener and used to turn a grid
     * cell position into an absolute face index.
     */
    private int mCurrentPage = 0;

    /**
     * Sets the layout and the base-class flags, and opens the disk cache that getActInfo,
     * getCommenList and hasValue read.
     */
    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.act_info);

        _context = this;
        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);

        mCache = CacheUtil.get(_context);
    }

    @Override
    public void initView() {
        // Looks up the views, builds the emoji pages with the panel hidden, and configures the
        // WebView so its settings and clients are in place before any URL is loaded.
        super.initView();

        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindowNanagerParams = getWindow().getAttributes();

        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.sv_act_info);
        lv_comment = (ListView) this.findViewById(R.id.lv_comment);
        webView = (WebView) this.findViewById(R.id.webView);

        iv_act_praise = (ImageView) this.findViewById(R.id.iv_act_praise);
        iv_act_map = (ImageView) this.findViewById(R.id.iv_act_map);
        iv_act_join = (ImageView) this.findViewById(R.id.iv_act_join);
        rl_act_join = (RelativeLayout) this.findViewById(R.id.rl_act_join);
        et_input = (EditText) this.findViewById(R.id.et_input);
        tv_send = (TextView) this.findViewById(R.id.tv_send);
        tv_act_praise_count = (TextView) this.findViewById(R.id.tv_act_praise_count);
        ib_face = (ImageButton) this.findViewById(R.id.ib_face);

        initFacePage();

        initWebView();
    }

    @Override
    public void initData() {
        super.initData();
        //接受Intent传过来的值
        intent = getIntent();
        pk_id = intent.getStringExtra("pk_id");
        app_module_id = intent.getStringExtra("app_module_id");
        type = intent.getIntExtra("type", 0);
        // Type 2 uses the pre-activity details action and keeps the join layout; type 3 uses the
        // activity details action and hides it. This needs rl_act_join to have been looked up in
        // initView already.
        switch (type) {
            case 2:
                act = "get_pre_activity_details";
                break;
            case 3:
                act = "get_activity_details";
                rl_act_join.setVisibility(View.GONE);
                break;
        }
        // The detail is loaded before the comments so that, when both come from cache, isNull is
        // already decided by the time setCommentToListView runs.
        getActInfo();
        getCommenList();
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

        // Mode BOTH enables both pull directions; onRefreshListener tells a top pull (refresh)
        // from a bottom pull (load more) by which indicator is shown.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(onRefreshListener);

        iv_act_praise.setOnClickListener(onClickListener);
        iv_act_map.setOnClickListener(onClickListener);
        iv_act_join.setOnClickListener(onClickListener);
        tv_send.setOnClickListener(onClickListener);
        tv_send.setEnabled(false);
        tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));

        et_input.addTextChangedListener(textWatcher);
        et_input.setOnKeyListener(onKeyListener);
        et_input.setOnTouchListener(onTouchListener);
        ib_face.setOnClickListener(onClickListener);
    }

    /**
     * 描述　：请求活动详情
     */
    private void requestActData() {
        // Queues a TT_ACT_INFO task whose reply is handled in getBackData. refresh calls this
        // directly, bypassing the cache.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", act);
        hm.put("activity_id", pk_id);
        Task task = new Task(TaskType.TT_ACT_INFO, hm);
        TaskService.newTask(task);
    }

    /**
     * 描述　：请求点赞
     */
    private void requestPraise() {
        // Sends the session id, module id, record id and the device IMEI from CustomUtil; the
        // reply arrives as TT_ACTINFO_PRAISE with the new count.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "hit_praise");
        hm.put("session_id", session_id);
        hm.put("app_module_id", app_module_id);
        hm.put("pk_id", pk_id);
        hm.put("phone_imei", CustomUtil.getIMEI(_context));
        Task task = new Task(TaskType.TT_ACTINFO_PRAISE, hm);
        TaskService.newTask(task);
    }

    /**
     * 描述　：发送评论
     */
    private void requestSendComment() {
        // Unlike the other requests, this posts straight through NetUtil.HTTP_CLIENT to the member
        // center endpoint, so its result is handled in the callbacks below and not in getBackData.
        RequestParams params = new RequestParams();
        params.put("act", "post_comment");
        params.put("session_id", session_id);
        params.put("app_module_id", app_module_id);
        params.put("pk_id", pk_id);
        params.put("c_content", c_content);
        NetUtil.HTTP_CLIENT.post(MainApplication.getURL() + "/app/member/center?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                boolean hasError = GsonUtil.isResponseHasError(response);
                String msgError = GsonUtil.getResponseErrorMsg(response);
                // On error the server message is toasted and the input is kept for another try. On
                // success the input is cleared, the keyboard and emoji panel are hidden, and
                // refresh reloads the comments from page 1 so the new comment appears.
                if (hasError) {
                    AndroidUtil.showToastShort(_context, msgError);
                } else {
                    et_input.setText(null);
                    mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    hideFaceView();
                    refresh();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A failure toasts only when no network is detected; any other failure just closes
                // the dialog.
                if (!NetUtil.checkNet(_context)) {
                    AndroidUtil.showToastShort(_context, "您的网络不给力~");
                }
            }
        });
    }


    /**
     * 描述　：判断缓存是否存在，存在则取出显示否则请求
     */
    private void getActInfo() {
        // The key is "actDataBean" + pk_id + app_module_id; for example pk_id "12" and module "5"
        // give "actDataBean125". A hit renders with no request, and the cached copy is replaced
        // only when a fresh TT_ACT_INFO 10000 reply arrives.
        if (mCache.getAsObject("actDataBean" + pk_id + app_module_id) != null) {
            ActDataBean actDataBean = (ActDataBean) mCache.getAsObject("actDataBean" + pk_id + app_module_id);
            setActInfoToView(actDataBean);
        } else {
            requestActData();
        }
    }

    /**
     * 描述　：判断缓存是否存在，存在则取出显示否则请求
     */
    private void getCommenList() {
        // Uses the same key scheme with a "commentDataBean" prefix. Every comment reply overwrites
        // this entry, including load-more pages, so it holds the most recently received page.
        if (mCache.getAsObject("commentDataBean" + pk_id + app_module_id) != null) {
            CommentDataBean commentDataBean = (CommentDataBean) mCache.getAsObject("commentDataBean" + pk_id + app_module_id);
            setCommentToListView(commentDataBean);
        } else {
            RequestCommenList();
        }
    }

    /**
     * 描述　：判断缓存是否存在
     */
    public boolean hasValue() {
        // Used by the network-error branch of getBackData: with a cached detail only a toast is
        // shown, and without one the refresh page is shown.
        return mCache.getAsObject("actDataBean" + pk_id + app_module_id) != null;
    }

    /**
     * 描述　：参加活动
     */
    private void requestJoinAct() {
        // Sends the activity id and session id; the reply arrives as TT_ACT_JOIN.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("act", "join_activity");
        hm.put("activity_id", pk_id);
        hm.put("session_id", session_id);
        Task task = new Task(TaskType.TT_ACT_JOIN, hm);
        TaskService.newTask(task);
    }

    @Override
    public void getBackData(Object... params) {
        super.getBackData(params);
        // Layout of params: [0] is the task type, [1] the response code, and [2] the payload,
        // which is the parsed bean for 10000 and an error message string for 10003.
        int Type = (int) params[0];
        int RespCode = (int) params[1];
        switch (Type) {
            case TaskType.TT_ACT_INFO:
                switch (RespCode) {
                    case 10000:
                        ActDataBean actDataBean = (ActDataBean) params[2];
                        if (actDataBean != null){
                            DetailBean detailBean = actDataBean.getDetails();
                            // The map model takes the ASD id for type 2 and the AED id for type 3,
                            // plus the subject and coordinates; for other types mapBean is left as
                            // it was.
                            switch (type) {
                                case 2:
                                    mapBean = new MapBean(detailBean.getAsd_id(), detailBean.getSubject(), detailBean.getLongitude(), detailBean
                                            .getLatitude());
                                    break;
                                case 3:
                                    mapBean = new MapBean(detailBean.getAed_id(), detailBean.getSubject(), detailBean.getLongitude(), detailBean
                                            .getLatitude());
                                    break;
                            }
                            //解析封面图片数组List<ImageJsonBean>
                            List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(detailBean.getCover_image_json(), new
                                    TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            // The cover_image_json string is parsed by Gson into a
                            // List<ImageJsonBean> and stored on the detail, so setActInfoToView
                            // can take the first cover for sharing without parsing again.
                            detailBean.setCoverList(coverList);
                        }
                        // The reply is cached and rendered even when actDataBean is null;
                        // setActInfoToView then only shows praisecount and sets isNull.
                        mCache.put("actDataBean" + pk_id + app_module_id, actDataBean);
                        setActInfoToView(actDataBean);
                        break;
                    // 10001 shows the base-class refresh page; 10003 shows it with the server's
                    // message.
                    case 10001:
                        showRefreshButton(10001, null);
                        break;
                    case 10002://网络错误
                        // A network error with cached data keeps the cached view and only toasts
                        // when no network is detected; without cached data it falls back to the
                        // refresh page.
                        if (hasValue()) {
                            if (!NetUtil.checkNet(_context)) {
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                            }
                        } else {
                            showRefreshButton(10001, null);//显示一个刷新的页面
                        }
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(10003, errorMsg);//显示一个刷新的页面
                        break;
                }
                break;
            case TaskType.TT_COMMENT_ACT_LIST:
                switch (RespCode) {
                    case 10000:
                        CommentDataBean commentDataBean = (CommentDataBean) params[2];
                        // Each comment's avatar_json is parsed into its imageList before caching,
                        // so the cached object already holds parsed avatars.
                        if (!StringUtil.isEmpty(commentDataBean.getList())) {
                            List<CommentBean> commentList = commentDataBean.getList();
                            for (CommentBean commentBean : commentList) {
                                List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(commentBean.getAvatar_json(), new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                                commentBean.setImageList(imageList);
                            }
                        }
                        mCache.put("commentDataBean" + pk_id + app_module_id, commentDataBean);
                        setCommentToListView(commentDataBean);
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, "接口响应失败" + errorMsg);
                        break;
                }
                break;
            case TaskType.TT_ACTINFO_PRAISE:
                switch (RespCode) {
                    case 10000:
                        PraiseBean praiseBean = (PraiseBean) params[2];
                        setPraiseToView(praiseBean);
                        break;
                    case 10002:
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
            case TaskType.TT_ACTINFO_COMMENT://评论
                switch (RespCode) {
                    case 10000:
                        // The avatar JSON is parsed onto the returned bean; the input text and
                        // hint are then cleared, the keyboard is hidden, and refresh reloads the
                        // detail and comments from page 1.
                        BackCommentBean bean = (BackCommentBean) params[2];
                        List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(bean.getAvatar_json(), new TypeToken<List<ImageJsonBean>>() {
                        }.getType());
                        bean.setImageList(imageList);
                        et_input.setText(null);
                        et_input.setHint(null);
                        mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                        refresh();
                        break;
                    case 10001:
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10002:
                        AndroidUtil.showToastShort(_context, "暂无信息！");
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
            // The join result is reported only for codes 10002 and 10003; for 10002 the toast
            // shown depends on NetUtil.checkNet.
            case TaskType.TT_ACT_JOIN:
                switch (RespCode) {
                    case 10002:
                        if (NetUtil.checkNet(_context)) {
                            AndroidUtil.showToastShort(_context, "参加活动成功！");
                        } else {
                            AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        }
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
        }
    }

    /**
     * 描述　：设置信息到view上
     */
    private void setActInfoToView(ActDataBean bean) {
        // The url is taken from the detail; an empty praise_hists keeps the previous praisecount,
        // which starts as "0".
        String url = null;
        if (bean != null) {
            DetailBean detailBean = bean.getDetails();
            url = detailBean.getH5_url();
            if (!StringUtil.isEmpty(detailBean.getPraise_hists())) {
                praisecount = detailBean.getPraise_hists();
            }
        }
        tv_act_praise_count.setText(praisecount);

        // bean is non-null inside this branch because url is assigned only when bean != null. Only
        // a non-empty url loads the page and binds the share button.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
            //获取封面图片
            DetailBean detail = bean.getDetails();
            String imageUrl = null;
            // Any exception, such as a null cover list, an empty list or a missing image, leaves
            // imageUrl null, and sharing is then bound without an image.
            try {
                imageUrl = detail.getCoverList().get(0).getImage().getUrl();
            } catch (Exception e) {
            }
            bindSahreBtnEvent(detail.getSettlement_name(), detail.getSubject(), imageUrl, detail.getH5_url());
        } else {
            isNull = true;
        }
    }

    /**
     * 描述　：设置赞的结果到textView
     */
    private void setPraiseToView(PraiseBean praiseBean) {
        // Replaces the shown count with the server's new total rather than adding one locally.
        tv_act_praise_count.setText(praiseBean.getPraise_hists());
    }

    /**
     * 描述　：设置评论的结果给ListView
     */
    private void setCommentToListView(CommentDataBean bean) {
        // When the detail had no url, the comments are not shown and showRefreshButton is called
        // with code 10002.
        if (isNull){
            showRefreshButton(10002,null);
        }else{
            List<CommentBean> list = bean.getList();
            // Page 1 replaces the list, and an empty page 1 toasts that there are no comments. A
            // later page appends, and an empty later page toasts that loading is finished. The
            // adapter is created on a later page only if page 1 was empty.
            if (page == 1) {
                if (list != null && list.size() > 0) {
                    if (adapter == null) {
                        adapter = new CommentAdapter(_context, list, R.layout.act_comment_list_item,imageLoader);
                        lv_comment.setAdapter(adapter);
                    } else {
                        adapter.clearAll();
                        adapter.add(list);
                    }
                } else {
                    AndroidUtil.showToastShort(_context, "评论列表暂无信息！");
                }
            } else {
                if (list != null && list.size() >0) {
                    if (adapter == null) {
                        adapter = new CommentAdapter(_context, list, R.layout.act_comment_list_item,imageLoader);
                        lv_comment.setAdapter(adapter);
                    } else {
                        adapter.add(list);
                    }
                } else {
                    AndroidUtil.showToastShort(_context, "数据加载完毕");
                }
            }
        }
    }

    /**
     * 描述　：获取评论列表的JSON
     */
    private void RequestCommenList() {
        // Reads the page counter shared with refresh and loadMore; the page size is fixed at 10.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_comments");
        hm.put("app_module_id", app_module_id);
        hm.put("pk_id", pk_id);
        hm.put("page", String.valueOf(page));
        hm.put("size", String.valueOf(10));
        Task task = new Task(TaskType.TT_COMMENT_ACT_LIST, hm);
        TaskService.newTask(task);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The page is reset before the requests, so the comment reply renders in replace mode.
        page = 1;
        requestActData();
        RequestCommenList();
    }

    public void loadMore() {
        // The page is advanced before the request and is not rolled back when a page comes back
        // empty, so each further pull-up asks for a later page.
        page++;
        RequestCommenList();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
            // This local name hides the isNull field; here it means there is no login session.
            boolean isNull = StringUtil.isEmpty(session_id);
            switch (v.getId()) {
                case R.id.iv_act_praise://点赞
                    if (isNull) {
                        Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        requestPraise();
                    }
                    break;
                case R.id.iv_act_map://地图
                    // The map button checks only the network, not login, and passes mapBean, which
                    // may still be null.
                    if (NetUtil.checkNet(_context)) {
                        Intent intent = new Intent(_context, MapActivity.class);
                        intent.putExtra("mapBean", mapBean);
                        startActivity(intent);
                        animNext();
                    } else {
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                    }
                    break;
                case R.id.iv_act_join://参加活动
                    if (isNull) {
                        Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        requestJoinAct();
                    }
                    break;
                case R.id.tv_send://发送评论
                    if (isNull) {
                        Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        // Shows the progress dialog before the request; requestSendComment
                        // dismisses it in both its success and failure callbacks.
                        if (dialog != null) dialog.show();
                        else {
                            dialog = AndroidUtil.getProgressDialog(_context, "正在发送请稍后...");
                            dialog.show();
                        }
                        //内容
                        c_content = et_input.getText().toString();
                        requestSendComment();
                    }
                    break;
                case R.id.ib_face:
                    // Opening the panel blocks the UI thread for 80 ms, then shows the panel and
                    // hides the keyboard; closing it does the reverse. The input keeps focus
                    // either way.
                    if (!mIsFaceShow) {
                        try {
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
                    et_input.requestFocus();
                    break;
            }
        }
    };

    /**
     * 描述　：下拉刷新的Listener
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // A shown header means a top pull, which refreshes; otherwise it is a bottom pull,
            // which loads more comments.
            if (refreshView.isHeaderShown()) {
                new GetDataTopTask().execute();
            } else {
                new GetDataBottomTask().execute();
            }
        }
    };

    /**
     * Sleeps 1 s off the UI thread and always returns null; onPostExecute then runs on the UI
     * thread, calls refresh and resets the pull indicator.
     */
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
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
            refresh();
            pullToRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same one-second delay as GetDataTopTask, but onPostExecute calls loadMore before resetting
     * the pull indicator.
     */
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
            loadMore();
            pullToRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * 描述　：内容改变的Listener
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so pasting text, deleting text and setText(null) all update
            // the Send button state.
            if (s.length() > 0) {
                tv_send.setEnabled(true);
                tv_send.setTextColor(_context.getResources().getColor(R.color.orenda));
            } else {
                tv_send.setEnabled(false);
                tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
            }
        }
    };

    /**
     * 描述　：表情页面的触摸监听，拦截滑动事件
     */
    private View.OnTouchListener TouchListener = new View.OnTouchListener() {
        // Consumes ACTION_MOVE so the grid never scrolls on a drag; every other action returns
        // false, so taps still reach ItemClickListener.
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Each page holds 20 faces, and cell 20 acts as a delete key that removes text before
            // the cursor.
            if (arg2 == 20) {
                int selection = et_input.getSelectionStart();
                String text = et_input.getText().toString();
                if (selection > 0) {
                    // This takes the text from one before the cursor to the end, so it equals "]"
                    // only when a closing bracket is the last character. In that case everything
                    // from the last "[" in the text up to the cursor is deleted; otherwise one
                    // character is deleted.
                    String text2 = text.substring(selection - 1);
                    if ("]".equals(text2)) {
                        int start = text.lastIndexOf("[");
                        int end = selection;
                        if (start < 0) {
                            start = selection - 1;
                        }
                        et_input.getText().delete(start, end);
                    } else {
                        et_input.getText().delete(selection - 1, selection);
                    }
                }
            } else {
                // Turns a page-relative cell into a face index; for example page 1, cell 3 gives 1
                // * 20 + 3 = 23, used for both the drawable id and the code string.
                int count = mCurrentPage * 20 + arg2;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (Integer) FaceUtil.getFaceMap().values().toArray()[count]);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // The bitmap is scaled to 80 x 80 px; for example a 40 x 60 source gets a
                    // width scale of 2.0 and a height scale of about 1.33.
                    int newHeight = 80;
                    int newWidth = 80;
                    // 计算缩放因子
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    // 压缩后图片的宽和高以及kB大小均会变化
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(_context, newBitmap);
                    String emojiStr = mFaceMapKeys.get(count);
                    SpannableString spannableString = new SpannableString(emojiStr);
                    // The span covers the code from its first '[' through its first ']', so the
                    // code shows as one image while the text itself keeps the code for sending.
                    spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_input.append(spannableString);
                } else {
                    // This path runs when decoding returns null: the plain code is inserted at the
                    // cursor and the cursor is moved past it, for example from 4 to 8 for a
                    // 4-character code. setText with a plain String replaces the whole content, so
                    // earlier image spans turn back into plain codes.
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

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Only selection changes matter; scroll callbacks are ignored.
            mCurrentPage = arg0;
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the input shows the keyboard and closes the emoji panel. It returns false
            // so the EditText still handles the touch, such as cursor placement.
            switch (v.getId()) {
                case R.id.et_input:
                    mInputMethodManager.showSoftInput(et_input, 0);
                    hideFaceView();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back is consumed (returns true) and the emoji panel is hidden when the window's soft
            // input mode is STATE_VISIBLE or the panel is showing; otherwise Back passes through.
            boolean notHideSoft = false;
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && ((mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) || mIsFaceShow)) {
                hideFaceView();
                notHideSoft = true;
            }
            return notHideSoft;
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
            // The base-class loading indicator is shown when a page starts and closed when it
            // finishes.
            showDataLoad();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeDataToast();
        }

    }

    /**
     * The progress and title callbacks do nothing, and the JavaScript alert, prompt and confirm
     * callbacks defer to the default handling.
     */
    private class myWebViewChromeClient extends WebChromeClient {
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

    /**
     * 描述：初始化webView的一些属性等
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // File access is enabled, zoom is disabled, and text defaults to UTF-8.
        webSettings.setAllowFileAccess(true);//Enable the file loading function in Web pages
        webSettings.setBuiltInZoomControls(false);//Close the WebView own zoom control
        webSettings.setSupportZoom(false);//Whether to support support scaling within the page
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("utf-8");//Set the default text encoding
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources when present, even if expired, so
        // reloading the same URL may not fetch it again.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(new myWebViewChromeClient());
    }

    private void initFacePage() {
        mFaceRoot = (LinearLayout) findViewById(R.id.ll_face);
        mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        List<View> lv = new ArrayList<View>();
        // Builds one grid per emoji page, FaceUtil.FACE_NUM_PAGE in all, each told its page index.
        for (int i = 0; i < FaceUtil.FACE_NUM_PAGE; ++i) {
            lv.add(getGridView(i));
        }

        FacePageAdeapter adapter = new FacePageAdeapter(lv);
        mFaceViewPager.setAdapter(adapter);
        mFaceViewPager.setCurrentItem(mCurrentPage);
        indicator.setViewPager(mFaceViewPager);
        adapter.notifyDataSetChanged();
        mFaceRoot.setVisibility(View.GONE);
        // The listener is set on the indicator that wraps the pager; mCurrentPage depends on it
        // reporting page selections.
        indicator.setOnPageChangeListener(onPageChangeListener);
        mFaceMapKeys = new ArrayList<String>();
        Set<String> keySet = FaceUtil.getFaceMap().keySet();
        mFaceMapKeys.addAll(keySet);
    }

    private GridView getGridView(int i) {
        GridView gv = new GridView(this);
        // Each grid has 7 columns, transparent selector and background, and shared touch and click
        // listeners; FaceAdapter gets the page index i.
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(this, i));
        gv.setOnTouchListener(TouchListener);
        gv.setOnItemClickListener(ItemClickListener);
        return gv;
    }

    /**
     * 描述：隐藏表情页面
     */
    private void hideFaceView() {
        // hideFaceView and showFaceView are the only writers of mIsFaceShow. Each also swaps the
        // button icon: the emoji icon while the panel is hidden, the keyboard icon while it shows.
        ib_face.setBackground(_context.getResources().getDrawable(R.drawable.btn_chat_emo_selector));
        mFaceRoot.setVisibility(View.GONE);
        mIsFaceShow = false;
    }

    /**
     * 描述：显示表情页面
     */
    private void showFaceView() {
        ib_face.setBackground(_context.getResources().getDrawable(R.drawable.btn_chat_keyboard_selector));
        mFaceRoot.setVisibility(View.VISIBLE);
        mIsFaceShow = true;
    }
}
