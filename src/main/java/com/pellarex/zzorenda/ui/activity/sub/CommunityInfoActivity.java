/*
 * Shows one community's details, its member grid and a short hot post list, and lets the user join
 * the community, start a post or open the full hot list. initData reads the community and module
 * ids from the launching intent. getCommunityInfo and getPostList then either use a bean cached
 * under a key built from those ids or queue a Task through TaskService. Replies arrive in
 * getBackData, which parses the JSON image strings into lists, caches the enriched bean and passes
 * it to setCommunityInfoToView or setCommunityHotPostToListView. Pulling the scroll view down
 * waits one second, then calls refresh, which requests both again without looking at the cache.
 * The communityBean field stays null until details are shown, and while it is null the join
 * request and the post-type choice are dropped.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.bean.response.community.CommunityInfoDataBean;
import com.pellarex.zzorenda.bean.response.community.MemberBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CommunityPersonAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.HotPostAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @Description : 社区详情
 */
public class CommunityInfoActivity extends BaseBussActivity {

    /**
     * Community id from the launching intent; it is sent with the details and post list requests
     * and forms part of both cache keys.
     */
    private String dream_community_id;
    /**
     * Module id from the intent; it forms part of both cache keys and is forwarded to the post
     * list request and to the send-post and hot-list screens.
     */
    private String app_module_id;
    /**
     * Details of the shown community, assigned only in setCommunityInfoToView; null until cached
     * or fetched details have been displayed.
     */
    private CommunityBean communityBean;
    /**
     * Refilled from shared preferences on every click, so a login finished after this screen
     * opened is picked up; requestJoinCommunity and the post-type dialog read it afterwards.
     */
    private String session_id;

    private PullToRefreshScrollView pullToRefreshScrollView;

    private ImageView iv_community_info_image;
    private TextView tv_community_info_title;
    private TextView tv_community_info_dsc;

    private TextView tv_community_title;

    private ImageView iv_community_join;
    private ImageView iv_community_send_post;

    private GridView gv_person_list;

    private ListView lv_post;

    private TextView tv_more;

    @Override
    public void setCustomLayout(Bundle savedInstanceState)
    {
        // mCache is set at the end of this method and must exist before getCommunityInfo,
        // getPostList or hasValue run, since all three read it.
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.community_info);

        _context = this;

        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);
        mCache = CacheUtil.get(_context);
    }

    @Override
    public void initView()
    {
        super.initView();

        // The pull-to-refresh wrapper holds the whole page, so a pull reloads details and hot
        // posts together.
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullScrollView);

        iv_community_info_image = (ImageView) findViewById(R.id.iv_community_info_image);
        tv_community_info_title = (TextView) findViewById(R.id.tv_community_info_title);
        tv_community_info_dsc = (TextView) findViewById(R.id.tv_community_info_dsc);

        tv_community_title = (TextView) findViewById(R.id.tv_community_title);

        iv_community_join = (ImageView) findViewById(R.id.iv_community_join);
        iv_community_send_post = (ImageView) findViewById(R.id.iv_community_send_post);

        gv_person_list = (GridView) findViewById(R.id.gv_person_list);

        lv_post = (ListView) findViewById(R.id.lv_post);

        tv_more = (TextView) findViewById(R.id.tv_more);
    }

    @Override
    public void initData()
    {
        super.initData();

        intent = getIntent();
        dream_community_id = intent.getStringExtra("dream_community_id");
        app_module_id = intent.getStringExtra("app_module_id");

        // The loading indicator shown here is closed only by setCommunityInfoToView, on either the
        // cache path or the network path.
        showDataLoad();
        // The post list load does not wait for the details, so the two views can be filled in
        // either order.
        getCommunityInfo();
        getPostList();
    }

    @Override
    public void BindComponentEvent()
    {
        super.BindComponentEvent();

        // Only a pull from the top starts a refresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pullToRefreshScrollView.setOnRefreshListener(onRefreshListener);

        iv_community_join.setOnClickListener(onClickListener);
        iv_community_send_post.setOnClickListener(onClickListener);

        tv_more.setOnClickListener(onClickListener);

        lv_post.setOnItemClickListener(onItemClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
            // An empty or absent session counts as logged out; both join and post then open the
            // login screen instead of acting.
            boolean hasNotSession = StringUtil.isEmpty(session_id);
            switch (v.getId()) {
                // 加入社区
                case R.id.iv_community_join:
                    if (hasNotSession) {
                        Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        requestJoinCommunity();
                    }
                    break;
                // 发帖
                case R.id.iv_community_send_post:
                    if (hasNotSession) {
                        Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
                        startActivity(intent);
                        animNext();
                    } else {
                        // These labels are compared by text in the handler below to pick
                        // post_type, so both sets of strings must stay identical.
                        String[] postTypes = new String[]{"普通帖子", "活动预告", "活动回顾"};
                        AndroidUtil.showListDialog(_context, "请选择帖子类型", postTypes, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The dialog is expected as the list's tag, and it is closed
                                // before the null check so it never stays open when details are
                                // missing.
                                Dialog dialog = (Dialog) parent.getTag();
                                dialog.dismiss();
                                if (communityBean == null) {
                                    return;
                                }
                                // The three labels map to post_type 1, 2 and 4; a label matching
                                // none leaves post_type null in the extras.
                                String post_type = null;
                                String name = (String) parent.getItemAtPosition(position);
                                if (name.equals("普通帖子")) {
                                    post_type = "1";
                                } else if (name.equals("活动预告")) {
                                    post_type = "2";
                                } else if (name.equals("活动回顾")) {
                                    post_type = "4";
                                }
                                Intent intent = new Intent(_context, SendPostActivity.class);
                                intent.putExtra("ModuleName", communityBean.getName() + "发帖");
                                intent.putExtra("app_module_id", app_module_id);
                                intent.putExtra("session_id", session_id);
                                intent.putExtra("post_type", post_type);
                                // pk_id comes from the loaded details, not from the intent field,
                                // which is why a null communityBean stops this path.
                                intent.putExtra("pk_id", communityBean.getDream_community_id());
                                startActivity(intent);
                                animNext();
                            }
                        }
                            , true);
                    }
                    break;
                // 社区热门帖子更多
                case R.id.tv_more:
                    // Opens the full hot list with the same post_type 7 and community id that
                    // requestPostList uses, plus communityBean, which is still null if details
                    // have not loaded.
                    Intent intent = new Intent(_context, PostActivity.class);
                    intent.putExtra("ModuleName", "热门帖子");
                    intent.putExtra("post_type", "7");
                    intent.putExtra("show", true);
                    intent.putExtra("pk_id", dream_community_id);
                    intent.putExtra("app_module_id", app_module_id);
                    intent.putExtra("communityBean", communityBean);
                    startActivity(intent);
                    animNext();
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (parent.getId()) {
                case R.id.lv_post:
                    // The list's adapter is the HotPostAdapter set in
                    // setCommunityHotPostToListView, so each item is a PostBean.
                    PostBean postBean = (PostBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(_context, PostInfoActivity.class);
                    intent.putExtra("ModuleName", postBean.getPost_title());
                    intent.putExtra("post_id", postBean.getPost_id());
                    // A fixed module id is sent here instead of the app_module_id field.
                    intent.putExtra("app_module_id", "DITEM000000000000591");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    // 下拉刷新
    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
        {
            // Each pull starts a new task; the refresh and the closing of the pull header happen
            // only after its one-second wait.
            new GetDataTopTask().execute();
        }
    };

    // http请求加入社区
    private void requestJoinCommunity()
    {
        // The community id comes from loaded details, so a click before they arrive is dropped
        // without any message.
        if (communityBean == null) {
            return;
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "join_community_dream");
        hm.put("dream_community_id", communityBean.getDream_community_id());
        // session_id was set by the click that led here and was checked as non-empty there.
        hm.put("session_id", session_id);
        Task task = new Task(TaskType.TT_JOIN_COMMUNITY, hm);
        // The reply is handled in getBackData under TT_JOIN_COMMUNITY.
        TaskService.newTask(task);
    }

    // http请求社区详情
    private void requestCommunityInfo()
    {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_community_dream_details");
        // Uses the intent's id, so this works before any details exist; the reply is handled in
        // getBackData under TT_COMMUNITY_INFO.
        hm.put("dream_community_id", dream_community_id);
        Task task = new Task(TaskType.TT_COMMUNITY_INFO, hm);
        TaskService.newTask(task);
    }

    // http请求热门帖子列表
    private void requestPostList()
    {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_post_list");
        // page is inherited from the base class and is sent together with a fixed size of 5.
        hm.put("page", String.valueOf(page));
        hm.put("size", String.valueOf(5)); // 固定请求5条
        hm.put("app_module_id", app_module_id);
        hm.put("pk_id", dream_community_id);
        // post_type 7 matches the value the more link passes to PostActivity.
        hm.put("post_type", String.valueOf(7));
        Task task = new Task(TaskType.TT_COMMUNITY_HOT_POST, hm);
        TaskService.newTask(task);
    }

    /**
     * 获取社区详情
     */
    private void getCommunityInfo()
    {
        // The key is the prefix plus both ids; for example ids "12" and "3" give
        // "communityInfoDataBean123", and a null id is appended as the text "null". A hit skips
        // the network until the next pull-to-refresh.
        if (mCache.getAsObject("communityInfoDataBean" + dream_community_id + app_module_id) != null) {
            CommunityInfoDataBean communityInfoDataBean = (CommunityInfoDataBean) mCache.getAsObject(
                    "communityInfoDataBean" + dream_community_id + app_module_id);
            // The cached bean already holds its parsed image lists, because getBackData stores it
            // only after parsing.
            setCommunityInfoToView(communityInfoDataBean);
        } else {
            requestCommunityInfo();
        }
    }

    /**
     * 判断缓存数据是否存在
     *
     * @return true 存在 false 不存在
     */
    public boolean hasValue()
    {
        // getBackData uses this to decide whether a network failure can leave the cached details
        // on screen or must show the refresh button.
        return mCache.getAsObject("communityInfoDataBean" + dream_community_id + app_module_id) != null;
    }

    /**
     * 获取热门帖子
     */
    private void getPostList()
    {
        // Same cache scheme as the details, using the "postDataBean" prefix.
        if (mCache.getAsObject("postDataBean" + dream_community_id + app_module_id) != null) {
            PostDataBean postDataBean = (PostDataBean) mCache.getAsObject(
                    "postDataBean" + dream_community_id + app_module_id);
            setCommunityHotPostToListView(postDataBean);
        } else {
            requestPostList();
        }
    }

    /**
     * params[0] is the TaskType, params[1] the response code, and params[2] the result bean on
     * 10000 or the error text on 10003.
     */
    @Override
    public void getBackData(Object... params)
    {
        super.getBackData(params);
        // 请求类型
        int Type = (Integer) params[0];
        // 返回码：10002 网络问题，10003 自定义错误，10000 成功
        int RespCode = (Integer) params[1];
        switch (Type) {
            case TaskType.TT_JOIN_COMMUNITY:
                switch (RespCode) {
                    case 10000:
                        AndroidUtil.showToastShort(_context, "加入社区成功");
                        break;
                    case 10002:
                        if (!NetUtil.checkNet(_context)) {
                            AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        }
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                    default:
                        break;
                }
                break;
            case TaskType.TT_COMMUNITY_INFO:
                switch (RespCode) {
                    case 10000:
                        // This local communityBean hides the field; the field is assigned only
                        // when setCommunityInfoToView runs below.
                        CommunityInfoDataBean communityInfoDataBean = (CommunityInfoDataBean) params[2];
                        CommunityBean communityBean = communityInfoDataBean.getDetails();
                        // 第一个参数是待转换字符串，第二个参数是通过TypeToken获取的对象类型
                        List<ImageJsonBean> logoList = GsonUtil.getInstance(null)
                                .fromJson(communityBean.getLogo_json(),
                                        new TypeToken<List<ImageJsonBean>>() {}.getType());
                        communityBean.setLogoList(logoList);
                        List<ImageJsonBean> avatarList = GsonUtil.getInstance(null)
                                .fromJson(communityBean.getAvatar_json(),
                                        new TypeToken<List<ImageJsonBean>>() {}.getType());
                        communityBean.setAvatarList(avatarList);
                        List<ImageJsonBean> coverList = GsonUtil.getInstance(null)
                                .fromJson(communityBean.getCover_image_json(),
                                        new TypeToken<List<ImageJsonBean>>() {}.getType());
                        communityBean.setCoverList(coverList);
                        // Each member's avatar JSON is parsed the same way before the grid adapter
                        // sees the members.
                        for (MemberBean memberBean : communityInfoDataBean.getMembers()) {
                            List<ImageJsonBean> imageList = GsonUtil.getInstance(null)
                                    .fromJson(memberBean.getAvatar_json(),
                                            new TypeToken<List<ImageJsonBean>>() {}.getType());
                            memberBean.setImageList(imageList);
                        }
                        // Stored after parsing, so later cache hits need no parsing; this replaces
                        // any earlier entry under the same key.
                        mCache.put("communityInfoDataBean" + dream_community_id + app_module_id, communityInfoDataBean);
                        setCommunityInfoToView(communityInfoDataBean);
                        break;
                    // Both 10001, and 10002 with nothing cached, show the refresh button with code
                    // 10001; with cached details already shown, 10002 only warns when the network
                    // check also fails.
                    case 10001:
                        showRefreshButton(10001, null);
                        break;
                    case 10002:
                        if (hasValue()) {
                            if (!NetUtil.checkNet(_context)) {
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                            }
                        } else {
                            showRefreshButton(10001, null);
                        }
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        showRefreshButton(10003, errorMsg);
                        break;
                    default:
                        break;
                }
                break;
            case TaskType.TT_COMMUNITY_HOT_POST:
                switch (RespCode) {
                    case 10000:
                        PostDataBean postDataBean = (PostDataBean) params[2];
                        // Only each post's avatar JSON is parsed before the list is cached and
                        // shown.
                        for (PostBean postBean : postDataBean.getList()) {
                            List<ImageJsonBean> avatarList = GsonUtil.getInstance(null)
                                    .fromJson(postBean.getAvatar_json(),
                                            new TypeToken<List<ImageJsonBean>>() {}.getType());
                            postBean.setAvatarList(avatarList);
                        }
                        mCache.put("postDataBean" + dream_community_id + app_module_id, postDataBean);
                        setCommunityHotPostToListView(postDataBean);
                        break;
                    // Codes other than 10000 and 10003 are ignored for this request, so a network
                    // failure leaves the hot list as it was.
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 社区详情更新到视图
     */
    private void setCommunityInfoToView(CommunityInfoDataBean bean)
    {
        // Closing the loading indicator here covers both the cache path and the network path.
        closeDataToast();
        communityBean = bean.getDetails();
        tv_community_info_title.setText(communityBean.getName());
        tv_community_info_dsc.setText(communityBean.getDsc());
        tv_community_title.setText(communityBean.getName());

        // 这里的步骤是给图片设置比例
        String url = null;
        // 以屏幕宽度作为ImageView的宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // With no cover, url stays null and the ImageView keeps its current layout params, but
        // displayImage is still called with the null url.
        if (!StringUtil.isEmpty(communityBean.getCoverList())) {
            // Only the first cover image is used.
            ImageBean imageBean = ((ImageJsonBean) communityBean.getCoverList().get(0)).getImage();
            url = imageBean.getUrl();
            int iWidth = imageBean.getWidth();
            int iHeight = imageBean.getHeight();
            int height = width * iHeight / iWidth;
            // 设置控件的宽高
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            iv_community_info_image.setLayoutParams(lp);
        }
        imageLoader.displayImage(url, iv_community_info_image, options);
        List<MemberBean> list = bean.getMembers();
        // A new adapter is built on every update and replaces the grid's previous content.
        CommunityPersonAdapter adapter = new CommunityPersonAdapter(_context, list, R.layout.community_person_grid_item,
                imageLoader);
        gv_person_list.setAdapter(adapter);
    }

    /**
     * 热门帖子更新到视图
     */
    private void setCommunityHotPostToListView(PostDataBean bean)
    {
        List<PostBean> list = bean.getList();
        // A new adapter is built on every update and replaces the list's previous content.
        HotPostAdapter adapter = new HotPostAdapter(_context, list, R.layout.hot_post_list_item, imageLoader);
        lv_post.setAdapter(adapter);
    }

    /**
     * 刷新
     */
    @Override
    protected void refresh()
    {
        super.refresh();
        // Both requests go straight to the network and skip the cache; their replies then
        // overwrite the cache entries in getBackData.
        requestCommunityInfo();
        requestPostList();
    }

    /**
     * 继承AsyncTask
     */
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]>
    {
        // 后台处理部分
        @Override
        protected String[] doInBackground(Void... params)
        {
            // 线程睡1秒钟后重新请求数据
            try {
                // Waits 1 second; refresh() and the closing of the pull indicator follow in
                // onPostExecute on the UI thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {}

            // The result is unused.
            return null;
        }

        // 刷新完成后收起下拉刷新视图
        @Override
        protected void onPostExecute(String[] result)
        {
            // refresh only queues the requests, so the pull header closes without waiting for
            // their replies.
            refresh();
            // 刷新操作完成
            pullToRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }

}
