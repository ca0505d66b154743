/*
 * Shows one tribe's detail page: a header with cover image, title and description, followed by
 * three short lists of activity forecasts, activity reviews and hot posts. Each part is shown from
 * a disk cache when its entry exists and is otherwise requested through TaskService. Replies come
 * back through getBackData, keyed by task type and response code. There each successful payload
 * has its embedded JSON image strings parsed into lists, is stored in the cache under a key built
 * from tribe_id, org_id and app_module_id, and is bound to its view. Pull-to-refresh, and onResume
 * for hot posts, request again without checking the cache, and the join and post buttons need a
 * stored session_id or else open the login screen.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.group.GroupCachaBean;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.bean.response.tribe.TribeInfoBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.ForeCaseAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.PostAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @Title: TribeInfoActivity.java
 * @Package com.pellarex.zzorenda.ui.activity.sub
 * @Description: 聚落详情
 */
public class TribeInfoActivity extends BaseBussActivity {

    /**
     * Pull-to-refresh wrapper around the page's ScrollView; a pull starts GetDataTopTask, and that
     * task's onPostExecute closes the indicator.
     */
    private PullToRefreshScrollView mPullScrollView;
    private ImageView iv_tribe_image;
    private TextView tv_title;
    private TextView tv_dsc;
    private ImageView iv_join_tribe;
    private ImageView iv_send_post;
    // 活动预告
    private ImageView iv_forecast_more;
    /**
     * Each of the three lists is filled from a response requested with size 5, and its rows open a
     * detail screen through onItemClickListener.
     */
    private ListView lv_forecast;
    // 活动回顾
    private ImageView iv_review_more;
    private ListView lv_review;
    // 热门帖子
    private ImageView iv_post_more;
    private ListView lv_hot_post;

    /**
     * tribe_id, org_id and app_module_id are read from the launching intent and concatenated into
     * every cache key, so the same tribe opened with another org or module gets separate entries;
     * a missing extra is null and concatenates as the text "null".
     */
    private String tribe_id;
    private String org_id;
    private String app_module_id; // 社群聚落模块ID
    /**
     * Passed on to ActActivity by the two "more" buttons; it comes from the intent, or from the
     * cached "cachaGroup" entry when StringUtil.isEmpty reports the extra empty, and can still be
     * null.
     */
    private List<GroupBean> groupList;
    /**
     * Re-read from SharedPreferences on every button click, so a login finished after the page
     * opened is picked up; requestJoinTribe sends the value the last click stored.
     */
    private String session_id;

    /**
     * Last tribe details shown, from the cache or from a 10000 TT_MAIN_TRIBE_INFO reply; joining
     * and posting do nothing while it is null, because settlement_id is read from it.
     */
    private TribeInfoBean bean;

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.tribe_info);
        _context = this;
        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);
        // Every get* method, hasValue and getGroupList read mCache, so it is created here, before
        // any data is loaded.
        mCache = CacheUtil.get(_context);
    }

    @Override
    public void initView() {
        super.initView();

        mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_tribe_info);
        iv_tribe_image = (ImageView) findViewById(R.id.iv_tribe_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dsc = (TextView) findViewById(R.id.tv_dsc);
        iv_join_tribe = (ImageView) findViewById(R.id.iv_join_tribe);
        iv_send_post = (ImageView) findViewById(R.id.iv_send_post);
        iv_forecast_more = (ImageView) findViewById(R.id.iv_forecast_more);
        iv_review_more = (ImageView) findViewById(R.id.iv_review_more);
        iv_post_more = (ImageView) findViewById(R.id.iv_post_more);
        lv_forecast = (ListView) findViewById(R.id.lv_forecast);
        lv_review = (ListView) findViewById(R.id.lv_review);
        lv_hot_post = (ListView) findViewById(R.id.lv_hot_post);
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        tribe_id = intent.getStringExtra("tribe_id");
        // Unchecked cast: a Serializable extra that is not a List throws ClassCastException here,
        // while element types are not checked until the list is used.
        groupList = (List<GroupBean>) intent.getSerializableExtra("groupList");
        org_id = intent.getStringExtra("org_id");
        app_module_id = intent.getStringExtra("app_module_id");
        // The cached group list is used only when the intent carried no usable list.
        if (StringUtil.isEmpty(groupList)) {
            groupList = getGroupList();
        }

        // Each get* call shows cached data at once if present, otherwise it queues a request.
        // Cached entries are not re-fetched here, so a cache hit shows old data until a
        // pull-to-refresh.
        getTribeInfo();
        getActForecast();
        getActReview();
        getHotPost();

        // postDelayed runs the Runnable on the UI thread after 200 ms, scrolling the inner
        // ScrollView to y = 20 once the initial content has had time to lay out.
        mPullScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ScrollView) mPullScrollView.getRefreshableView()).smoothScrollTo(0, 20);
            }
        }, 200);
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

        // PULL_FROM_START allows refreshing only by pulling down from the top.
        mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullScrollView.setOnRefreshListener(onRefreshListener);
        iv_join_tribe.setOnClickListener(onClickListener);
        iv_send_post.setOnClickListener(onClickListener);
        iv_forecast_more.setOnClickListener(onClickListener);
        iv_review_more.setOnClickListener(onClickListener);
        iv_post_more.setOnClickListener(onClickListener);
        lv_forecast.setOnItemClickListener(onItemClickListener);
        lv_review.setOnItemClickListener(onItemClickListener);
        lv_hot_post.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void refresh() {
        super.refresh();

        // All four requests go out without a cache check, and each successful reply overwrites its
        // cache entry in getBackData.
        requestTribeInfo();
        requestActForecast();
        requestActReview();
        requestHotPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hot posts are requested on every resume, so coming back from another screen such as
        // SendPostActivity reloads the list even when initData already showed cached posts.
        requestHotPost();
    }

    /**
     * 从缓存中获取聚落数据
     */
    private void getTribeInfo() {
        // The key has to match the one written in getBackData and read in hasValue: tribe_id "12",
        // org_id "3" and app_module_id "M" give "tribeInfoBean123M". The entry is read twice, once
        // for the check and once for the cast.
        if (mCache.getAsObject("tribeInfoBean" + tribe_id + org_id + app_module_id) != null) {
            bean = (TribeInfoBean) mCache.getAsObject("tribeInfoBean" + tribe_id + org_id + app_module_id);
            setTribeInfoToView(bean);
        } else {
            requestTribeInfo();
        }
    }

    /**
     * 判断当前缓存中是否存在聚落数据
     *
     * @return
     */
    public boolean hasValue() {
        // Used by the 10002 branch of TT_MAIN_TRIBE_INFO to choose between a short toast and the
        // refresh button.
        return mCache.getAsObject("tribeInfoBean" + tribe_id + org_id + app_module_id) != null;
    }

    /**
     * 从缓存中获取活动预告数据
     */
    private void getActForecast() {
        // The fixed suffix keeps forecast entries apart from review entries that share the same
        // prefix and ids. A forecast row click passes the same string as app_module_id.
        if (mCache.getAsObject("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000581") != null) {
            MapDataBean mapDataBean = (MapDataBean) mCache.getAsObject("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000581");
            setActToListView(mapDataBean, lv_forecast);
        } else {
            requestActForecast();
        }
    }

    /**
     * 从缓存中获取活动回顾数据
     */
    private void getActReview() {
        // Same lookup as getActForecast, with the suffix that getBackData uses when it stores
        // TT_ACT_REVIEW replies.
        if (mCache.getAsObject("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000582") != null) {
            MapDataBean mapDataBean = (MapDataBean) mCache.getAsObject("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000582");
            setActToListView(mapDataBean, lv_review);
        } else {
            requestActReview();
        }
    }

    /**
     * 从缓存中获取聚落帖子数据
     */
    private void getHotPost() {
        // Post entries use their own prefix and suffix. onResume requests posts again anyway, so
        // this cached list is replaced soon after the page opens.
        if (mCache.getAsObject("postDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000591") != null) {
            PostDataBean postDataBean = (PostDataBean) mCache.getAsObject("postDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000591");
            setPostToListView(postDataBean, lv_hot_post);
        } else {
            requestHotPost();
        }
    }

    @Override
    public void getBackData(Object... params) {
        super.getBackData(params);

        // params[0] is the task type and params[1] the response code, both unboxed from Integer.
        // params[2] holds the payload bean for 10000 and an error message String for 10003. Codes
        // without a case are ignored.
        int Type = (Integer) params[0];
        int RespCode = (Integer) params[1];

        switch (Type) {
            case TaskType.TT_MAIN_TRIBE_INFO:
                switch (RespCode) {
                    case 10000:
                        // Both JSON strings are parsed into lists before caching, so a cached bean
                        // already carries logoList and coverList, and getTribeInfo can bind it
                        // without parsing again.
                        bean = (TribeInfoBean) params[2];

                        // logo_json转换为ImageJsonBean集合
                        List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(
                                bean.getLogo_json(), new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                        bean.setLogoList(logoList);
                        // json转换为coverJsonBean集合
                        List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(bean.getCover_image_json(),
                                new TypeToken<List<ImageJsonBean>>() {
                                }.getType());
                        bean.setCoverList(coverList);
                        // 数据写入缓存
                        mCache.put("tribeInfoBean" + tribe_id + org_id + app_module_id, bean);
                        setTribeInfoToView(bean);
                        break;

                    case 10001:
                        // Code 10001 carries no message, so null is passed.
                        showRefreshButton(RespCode, null);
                        break;

                    case 10002:
                        // With cached details already on screen, only a toast is shown, and only
                        // when NetUtil finds no network. With nothing cached, the refresh button
                        // is shown as for 10001.
                        if (hasValue()) {
                            if (!NetUtil.checkNet(_context))
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        } else
                            showRefreshButton(10001, null);
                        break;

                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(RespCode, errorMsg);
                        break;
                }
                break;

            case TaskType.TT_ACT_FORECAST:
                switch (RespCode) {
                    case 10000:
                        MapDataBean mapDataBean = (MapDataBean) params[2];
                        // getList() must return a list here, because the enhanced for loop throws
                        // NullPointerException on null. Each item's image_json is parsed in place
                        // before the whole bean is cached.
                        for (HomeMapBean homeMapBean : mapDataBean.getList()) {
                            List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(
                                    homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            homeMapBean.setImageList(imageList);
                        }
                        // 数据写入缓存
                        mCache.put("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000581",
                                mapDataBean);
                        // Only 10000 and 10003 are handled for the list requests; any other code
                        // leaves the list showing what it had.
                        setActToListView(mapDataBean, lv_forecast);
                        break;

                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(RespCode, errorMsg);
                        break;
                }
                break;

            case TaskType.TT_ACT_REVIEW:
                switch (RespCode) {
                    case 10000:
                        MapDataBean mapDataBean = (MapDataBean) params[2];
                        // Same parsing and caching as the forecast branch, but stored under the
                        // review suffix and bound to lv_review.
                        for (HomeMapBean homeMapBean : mapDataBean.getList()) {
                            List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(
                                    homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            homeMapBean.setImageList(imageList);
                        }
                        // 数据写入缓存
                        mCache.put("mapDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000582",
                                mapDataBean);
                        setActToListView(mapDataBean, lv_review);
                        break;

                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(RespCode, errorMsg);
                        break;
                }
                break;

            case TaskType.TT_HOT_POST:
                switch (RespCode) {
                    case 10000:
                        PostDataBean postDataBean = (PostDataBean) params[2];
                        // For posts, the avatar JSON of each PostBean is parsed instead of
                        // image_json.
                        for (PostBean postBean : postDataBean.getList()) {
                            List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(
                                    postBean.getAvatar_json(), new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            postBean.setAvatarList(avatarList);
                        }
                        // 数据写入缓存
                        mCache.put("postDataBean" + tribe_id + org_id + app_module_id + "DITEM000000000000591",
                                postDataBean);
                        setPostToListView(postDataBean, lv_hot_post);
                        break;

                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(RespCode, errorMsg);
                        break;
                }
                break;

            case TaskType.TT_JOIN_TRIBE:
                // Only 10002 and 10003 are handled for joining. A 10002 reply shows the success
                // toast when NetUtil finds a network and the network toast otherwise.
                switch (RespCode) {
                    case 10002:
                        if (NetUtil.checkNet(_context))
                            AndroidUtil.showToastShort(_context, "加入聚落成功");
                        else
                            AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;

                    case 10003:
                        String errorMsg = (String) params[2];
                        // The server's message goes straight into a toast instead of the refresh
                        // button used by the other task types.
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;
        }
    }

    /**
     * 聚落数据填充
     *
     * @param bean
     */
    private void setTribeInfoToView(TribeInfoBean bean) {
        // Closes the data toast that setOpenDataToast enabled in setCustomLayout, now that content
        // is available.
        closeDataToast();

        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 图片
        String url = null;
        if (!StringUtil.isEmpty(bean.getCoverList())) {
            ImageBean imageBean = bean.getCoverList().get(0).getImage();
            url = imageBean.getUrl();
            int iWidth = imageBean.getWidth();
            int iHeight = imageBean.getHeight();
            // The height keeps the cover's aspect ratio at full screen width. For a 1080 px screen
            // and a 750×500 image it is 1080 * 500 / 750 = 720, and multiplying before dividing
            // avoids integer truncation of 500 / 750 to 0.
            int height = width * iHeight / iWidth;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            iv_tribe_image.setLayoutParams(lp);
        }
        // With no cover list, url stays null and the view keeps its earlier layout params, while
        // displayImage still runs and the loader options decide what appears.
        imageLoader.displayImage(url, iv_tribe_image, options);

        tv_title.setText(bean.getSettlement_name());
        tv_dsc.setText(bean.getDsc());

        String imageUrl = null;
        try {
            // Read again inside try so that a missing cover list, element or image leaves imageUrl
            // null instead of throwing. The share button is then still bound with name,
            // description and share_url.
            imageUrl = bean.getCoverList().get(0).getImage().getUrl();
        } catch (Exception e) {
        }
        bindSahreBtnEvent(bean.getSettlement_name(), bean.getDsc(), imageUrl, bean.getShare_url());
    }

    /**
     * 活动数据填充到listview中
     *
     * @param bean
     * @param listView
     */
    private void setActToListView(MapDataBean bean, ListView listView) {
        List<HomeMapBean> list = bean.getList();
        // A new adapter is set on every call, so the list shows only the latest response and
        // nothing is appended.
        ForeCaseAdapter forecaseAdapter = new ForeCaseAdapter(_context, list, R.layout.forecase_list_item);
        listView.setAdapter(forecaseAdapter);
    }

    /**
     * 帖子数据填充到listview中
     *
     * @param bean
     * @param listView
     */
    private void setPostToListView(PostDataBean bean, ListView listView) {
        List<PostBean> list = bean.getList();
        // Posts use PostAdapter with the same row layout resource as the activity lists.
        PostAdapter forecaseAdapter = new PostAdapter(_context, list, R.layout.forecase_list_item);
        listView.setAdapter(forecaseAdapter);
    }

    /**
     * 请求获取聚落详情
     */
    private void requestTribeInfo() {
        HashMap<String, String> hm = new HashMap<>();
        // "act" selects the server action. getBackData handles the reply under TT_MAIN_TRIBE_INFO.
        hm.put("act", "get_tribe_details");
        /*** 聚落ID */
        hm.put("tribe_id", tribe_id);

        Task task = new Task(TaskType.TT_MAIN_TRIBE_INFO, hm);
        TaskService.newTask(task);
    }

    /**
     * 请求活动预告
     */
    private void requestActForecast() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("act", "get_activity_forecast");
        /*** 所属机构 */
        hm.put("org_id", org_id);
        /*** 天数 */
        hm.put("days", String.valueOf(-1000));
        /*** 页码 */
        hm.put("page", String.valueOf(page));
        /*** 每页显示条数 */
        hm.put("size", String.valueOf(5));

        Task task = new Task(TaskType.TT_ACT_FORECAST, hm);
        TaskService.newTask(task);
    }

    /**
     * 请求活动回顾
     */
    private void requestActReview() {
        HashMap<String, String> hm = new HashMap<>();
        // Sends only org_id, page and size; its reply is handled under TT_ACT_REVIEW and bound to
        // lv_review.
        hm.put("act", "get_activity_list");
        /*** 所属机构 */
        hm.put("org_id", org_id);
        /*** 页码 */
        hm.put("page", String.valueOf(page));
        /*** 每页显示条数 */
        hm.put("size", String.valueOf(5));

        Task task = new Task(TaskType.TT_ACT_REVIEW, hm);
        TaskService.newTask(task);
    }

    /**
     * 请求热门帖子
     */
    private void requestHotPost() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("act", "get_post_list");
        /*** 业务模块标识ID */
        hm.put("app_module_id", app_module_id);
        /*** 机构或组织ID */
        hm.put("org_id", org_id);
        /*** 区分社群聚落等的ID(此为聚落ID) */
        hm.put("pk_id", tribe_id);
        /*** 帖子类型 */
        hm.put("post_type", String.valueOf(1));
        /*** 页码 */
        hm.put("page", String.valueOf(page));
        /*** 每页显示条数 */
        hm.put("size", String.valueOf(5));

        Task task = new Task(TaskType.TT_HOT_POST, hm);
        TaskService.newTask(task);
    }

    /**
     * 申请加入聚落
     */
    private void requestJoinTribe() {
        // Without loaded details there is no settlement_id to send, so the click does nothing.
        if (bean == null)
            return;
        HashMap<String, String> hm = new HashMap<>();
        hm.put("act", "join_tribe");
        /*** 所属聚落 */
        hm.put("settlement_id", bean.getSettlement_id());
        // The only caller is the click handler, and it calls this only when session_id is
        // non-empty, so the value sent here is never empty.
        hm.put("session_id", session_id);

        Task task = new Task(TaskType.TT_JOIN_TRIBE, hm);
        TaskService.newTask(task);
    }

    /**
     * 获取群章集合
     *
     * @return
     */
    private List<GroupBean> getGroupList() {
        GroupCachaBean cachaGroup = null;
        // 群章数据
        if (mCache.getAsObject("cachaGroup") != null) {
            cachaGroup = (GroupCachaBean) mCache.getAsObject("cachaGroup");
            groupList = cachaGroup.getList();
        }
        return groupList;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click handler reads the login session first, because joining and posting need
            // it.
            session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login",
                    "session_id", null);
            boolean emptySid = StringUtil.isEmpty(session_id);
            Intent intent;

            switch (v.getId()) {
                case R.id.iv_join_tribe:
                    // Without a session the login screen opens instead of sending the request.
                    if (emptySid) {
                        intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        requestJoinTribe();
                    }
                    break;

                case R.id.iv_send_post:
                    if (emptySid) {
                        intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else if (bean != null) {
                        intent = new Intent(_context, SendPostActivity.class);
                        intent.putExtra("ModuleName", bean.getSettlement_name() + "发帖");
                        intent.putExtra("app_module_id", app_module_id);
                        intent.putExtra("session_id", session_id);
                        intent.putExtra("pk_id", bean.getSettlement_id());
                        startActivity(intent);
                        animNext();
                    }
                    break;

                case R.id.iv_forecast_more:
                    intent = new Intent(_context, ActActivity.class);
                    // 更多按钮进入到活动列表时，传入群章信息
                    intent.putExtra("groupList", (Serializable) groupList);
                    // type is 2 here and 3 for reviews, the same values forecast and review rows
                    // pass to ActInfoActivity.
                    intent.putExtra("type", 2);
                    intent.putExtra("app_module_id", app_module_id);
                    intent.putExtra("ModuleName", "活动预告");
                    startActivity(intent);
                    animNext();
                    break;

                case R.id.iv_review_more:
                    intent = new Intent(_context, ActActivity.class);
                    // 更多按钮进入到活动列表时，传入群章信息
                    intent.putExtra("groupList", (Serializable) groupList);
                    intent.putExtra("type", 3);
                    intent.putExtra("app_module_id", app_module_id);
                    intent.putExtra("ModuleName", "活动回顾");
                    startActivity(intent);
                    animNext();
                    break;

                case R.id.iv_post_more:
                    intent = new Intent(_context, PostActivity.class);
                    intent.putExtra("ModuleName", "热门帖子");
                    // The full post list gets tribe_id as pk_id and the same post_type as
                    // requestHotPost.
                    intent.putExtra("pk_id", tribe_id);
                    intent.putExtra("post_type", String.valueOf(1));
                    intent.putExtra("app_module_id", app_module_id);

                    startActivity(intent);
                    animNext();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            // Dispatches on the list's id. animNext runs after the switch, so it follows every
            // item click.
            switch (parent.getId()) {
                case R.id.lv_forecast:
                    HomeMapBean bean = (HomeMapBean) parent.getItemAtPosition(position);
                    intent = new Intent(_context, ActInfoActivity.class);
                    intent.putExtra("ModuleName", "活动详情");
                    intent.putExtra("type", 2);
                    // Forecast rows identify the activity by asd_id and review rows by aed_id, and
                    // each passes its own fixed suffix as app_module_id.
                    intent.putExtra("pk_id", bean.getAsd_id());
                    intent.putExtra("app_module_id", "DITEM000000000000581");
                    startActivity(intent);
                    break;

                case R.id.lv_review:
                    HomeMapBean review = (HomeMapBean) parent.getItemAtPosition(position);
                    intent = new Intent(_context, ActInfoActivity.class);
                    intent.putExtra("ModuleName", "活动详情");
                    intent.putExtra("type", 3);
                    intent.putExtra("pk_id", review.getAed_id());
                    intent.putExtra("app_module_id", "DITEM000000000000582");
                    startActivity(intent);
                    break;

                case R.id.lv_hot_post:
                    // getItemAtPosition returns the adapter's PostBean, whose title becomes the
                    // next screen's module name.
                    PostBean postBean = (PostBean) parent.getItemAtPosition(position);
                    intent = new Intent(_context, PostInfoActivity.class);
                    intent.putExtra("ModuleName", postBean.getPost_title());
                    intent.putExtra("post_id", postBean.getPost_id());
                    intent.putExtra("app_module_id", "DITEM000000000000591");
                    startActivity(intent);
                    break;
            }
            animNext();
        }
    };

    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // An AsyncTask instance can run only once, so each pull creates a new task.
            new GetDataTopTask().execute();
        }
    };

    /**
     * 刷新数据获取
     */
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Runs on the background thread. The 1 s pause comes before refresh() queues the
                // four requests in onPostExecute. Their results arrive later through getBackData,
                // not through this task's return value.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // The result is unused; onPostExecute only refreshes and ends the indicator.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // refresh only queues the four requests, so onRefreshComplete runs before any reply
            // reaches getBackData.
            refresh();
            // Runs on the main thread after the sleep and ends the pull indicator.
            mPullScrollView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
}
