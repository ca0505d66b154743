/*
 * Shows a community screen made of a Gallery of communities, a ListView of hot posts, a fading
 * picture and a pull-to-refresh scroll view, where tapping an item opens a detail activity.
 * initData and refresh() queue two network tasks through TaskService, one for the community list
 * and one for a post list, and getBackData receives each result by task type and response code. On
 * success, the JSON string fields of every bean are decoded with Gson into lists before the data
 * goes to setVauleToView or setValueToListView. The inherited page counter decides whether
 * community results replace or extend the gallery. A pull gesture runs GetDataTask, which waits a
 * second and then calls refresh().
 */
package com.pellarex.zzorenda.ui.fragment.subNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.bean.response.community.CommunityDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.bean.response.post.PostInfoImageBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.CommunityActivity;
import com.pellarex.zzorenda.ui.activity.sub.CommunityInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostInfoActivity;
import com.pellarex.zzorenda.ui.adapter.subNew.CommunityAdapter;
import com.pellarex.zzorenda.ui.adapter.subNew.PostAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * context, imageLoader, page, position and the toast, picture and animation helpers are not
 * declared here, so they come from BaseFragment or its ancestors.
 */
public class CommunityFragment extends BaseFragment {

    private PullToRefreshScrollView mPullScrollView;
    private WebView webview;
    private Gallery gallery;
    private ListView lv_hot_post;
    private ImageButton ib_back;
    private ImageButton ib_next;
    /**
     * Stays null until a community list with items arrives, and is then reused so later results
     * clear or extend the same adapter.
     */
    private CommunityAdapter communityAdapter;
    private LinearLayout ll_community;
    private ImageView iv_pic;

    /**
     * The system re-creates fragments through a public no-argument constructor, so this one must
     * stay even though it sets nothing.
     */
    public CommunityFragment() {
    }

    public CommunityFragment(Context context, Integer resId,
                             ImageLoader imageLoader) {
        super(context, resId, imageLoader);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The base setup runs first, before any view lookup here.
        super.initView(v, savedInstanceState);
        getFragName(this);
        initDataToastView(v);
        // Every view field is assigned only here, and BindComponentEvent, initData and the
        // listeners dereference them, so those must run after this method.
        mPullScrollView = (PullToRefreshScrollView) v
                .findViewById(R.id.mPullScrollView);
        webview = (WebView) v.findViewById(R.id.webview);
        gallery = (Gallery) v.findViewById(R.id.gallery);
        ib_back = (ImageButton) v.findViewById(R.id.ib_back);
        ib_next = (ImageButton) v.findViewById(R.id.ib_next);
        lv_hot_post = (ListView) v.findViewById(R.id.lv_hot_post);
        ll_community = (LinearLayout) v.findViewById(R.id.ll_community);
        iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
    }

    @Override
    protected void initData() {
        super.initData();
        // The three drawables are handed to initPicture, and the first of them, mPicture_1, is the
        // one shown and faded in just below.
        initPicture(R.drawable.community_01, R.drawable.community_02,
                R.drawable.community_03);
        initAnim();
        iv_pic.setImageDrawable(mPicture_1);
        iv_pic.startAnimation(mFadeIn);
        setListener(iv_pic);
        // Both requests use whatever page value is current; their results arrive later through
        // getBackData, not as return values.
        requestCommunityData();
        // 7 becomes the post_type parameter and 404 is used as the Task's type, the value
        // getBackData later switches on.
        requestPostListData(7,404);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // PULL_FROM_START allows only a downward pull from the top to trigger onRefreshListener.
        mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullScrollView.setOnRefreshListener(onRefreshListener);
        ib_back.setOnClickListener(onClickListener);
        ib_next.setOnClickListener(onClickListener);
        // The gallery and the post list share one item listener, which tells them apart by view
        // id; the buttons and ll_community share onClickListener in the same way.
        gallery.setOnItemClickListener(onItemClickListener);
        lv_hot_post.setOnItemClickListener(onItemClickListener);
        ll_community.setOnClickListener(onClickListener);
    }

    /**
     * params[0] is the task type and params[1] the response code, both cast to Integer; for code
     * 10000 params[2] holds the decoded data bean and for 10003 it holds an error message String.
     */
    public void getBackData(Object... params) {

        int Type = (Integer) params[0];
        int RespCode = (Integer) params[1];
        switch (Type) {
            // Results from requestGroupData; each listed code ends in break with no change to the
            // screen.
            case TaskType.TT_MAIN_GROUP:
                switch (RespCode) {
                    case 10000:
                        break;
                    case 10001:
                        break;
                    case 10003:
                        break;
                    case 10002:
                        break;
                }
                break;
            case TaskType.TT_COMMENT_HOT_POST_LIST:
                switch (RespCode) {
                    case 10000:
                        // On 10000 each post is enriched in place before display: its avatar_json
                        // string becomes avatarList and its image_list becomes a flat list of
                        // ImageBean.
                        PostDataBean postDataBean = (PostDataBean) params[2];
                        for (PostBean postBean : postDataBean.getList()) {
                            // The TypeToken subclass carries the generic type List<ImageJsonBean>
                            // to Gson, which erasure would otherwise lose.
                            List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(postBean.getAvatar_json(),
                                    new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            postBean.setAvatarList(avatarList);
                            List<PostInfoImageBean> image_list = postBean.getImage_list();
                            List<ImageBean> imageLists = new ArrayList<>();
                            for (PostInfoImageBean postInfoImageBean : image_list) {
                                List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(postInfoImageBean.getImage_json(),
                                        new TypeToken<List<ImageJsonBean>>() {
                                        }.getType());
                                // Only the first decoded entry of each image_json is kept, so each
                                // post image contributes at most one ImageBean; an image_json that
                                // decodes to an empty list contributes none.
                                if (!imageList.isEmpty()) {
                                    ImageBean iamgeBean = imageList.get(0).getImage();
                                    imageLists.add(iamgeBean);
                                }
                            }
                            postBean.setImageList(imageLists);
                        }
                        // Decoding finishes for all posts before the adapter is built, so the
                        // adapter only ever sees beans with their lists set.
                        setValueToListView(lv_hot_post, postDataBean);
                        break;
                    case 10001:
                        AndroidUtil.showToastShort(context, "您的网络不给力~");
                        break;
                    case 10002:
                        AndroidUtil.showToastShort(context, "暂无信息！");
                        break;
                    case 10003:
                        // The server-supplied message is shown as is.
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(context, errorMsg);
                        break;
                }
                break;
            // Community list results from requestCommunityData(). As in the 404 branch, 10001
            // shows the network toast and 10002 the no-data toast.
            case TaskType.TT_COMMUNITY_LIST_NEW:
                switch (RespCode) {
                    case 10000:
                        CommunityDataBean communityDataBean = (CommunityDataBean) params[2];
                        List<CommunityBean> list = communityDataBean.getList();
                        // With a null list the decoding loop is skipped, but the bean is still
                        // passed to setVauleToView.
                        if (list != null)
                        for (CommunityBean communityBean : list) {
                            List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(communityBean.getLogo_json(),
                                    new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            communityBean.setLogoList(logoList);
                            List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(communityBean.getAvatar_json(),
                                    new TypeToken<List<ImageJsonBean>>() {
                                    }.getType());
                            communityBean.setAvatarList(avatarList);
                        }
                        // Both logo_json and avatar_json are already decoded for every community
                        // at this point.
                        setVauleToView(communityDataBean);
                        break;
                    case 10001:
                        AndroidUtil.showToastShort(context, "您的网络不给力~");
                        break;
                    case 10002:
                        AndroidUtil.showToastShort(context, "暂无信息！");
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(context, errorMsg);
                        break;
                }
                break;
        }
    }

    /**
     * Asks for up to 100 communities per page, using the inherited page counter.
     */
    private void requestCommunityData() {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_community_dream_list");
        hm.put("page", String.valueOf(page));
        hm.put("size", String.valueOf(100));
        Task task = new Task(TaskType.TT_COMMUNITY_LIST_NEW, hm);
        TaskService.newTask(task);
    }

    /**
     * Public and not called within this class; its result lands in the TT_MAIN_GROUP branch of
     * getBackData.
     */
    public void requestGroupData() {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_top_dept");
        Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
        TaskService.newTask(task);
    }

    /**
     * type becomes post_type and taskType becomes the Task's type, so one method can serve
     * different post lists as long as getBackData has a branch for that type.
     */
    private void requestPostListData(int type,int taskType) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_post_list");
        hm.put("app_module_id", "DITEM000000000000590");
        // HashMap accepts a null value, so pk_id is present as a key with no value.
        hm.put("pk_id", null);
        hm.put("post_type", String.valueOf(type));
        hm.put("page", String.valueOf(page));
        // Only 2 posts are requested per page.
        hm.put("size", String.valueOf(2));
        Task task = new Task(taskType, hm);
        TaskService.newTask(task);
    }

    /**
     * Page 1 replaces the gallery contents and any later page appends to them. Appending creates
     * communityAdapter if page 1 did not.
     */
    public void setVauleToView(CommunityDataBean bean) {
        List<CommunityBean> list = bean.getList();
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (communityAdapter == null) {
                    communityAdapter = new CommunityAdapter(context, list,
                            R.layout.gallery_item_new, imageLoader);
                    gallery.setAdapter(communityAdapter);
                    // Selecting size/2 starts the gallery at its middle item, for example index 2
                    // for 5 items and index 2 for 4 items.
                    gallery.setSelection((list.size())/2);
                } else {
                    communityAdapter.clearAll();
                    communityAdapter.add(list);
                    // The adapter is set again after clearAll and add, and the selection is then
                    // re-centred on the new list.
                    gallery.setAdapter(communityAdapter);
                    gallery.setSelection((list.size())/2);
                }
                // The loading toast is closed only when the first page has items; an empty first
                // page shows the no-data toast instead.
                closeDataToast();
            } else {
                AndroidUtil.showToastShort(context, "暂无信息！");
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (communityAdapter == null) {
                    communityAdapter = new CommunityAdapter(context, list,
                            R.layout.gallery_item_new, imageLoader);
                    gallery.setAdapter(communityAdapter);
                } else {
                    communityAdapter.add(list);
                }
            } else {
                // A later page with no items leaves the gallery unchanged and shows a toast saying
                // all data is loaded.
                AndroidUtil.showToastShort(context, "数据加载完毕");
            }
        }
    }

    /**
     * Builds a new PostAdapter on every call, so each result replaces the previous rows instead of
     * adding to them.
     */
    private void setValueToListView(ListView listview, PostDataBean bean) {
        List<PostBean> list = bean.getList();
        PostAdapter adapter = new PostAdapter(context, list,
                R.layout.post_list_item_new, imageLoader);
        listview.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Setting page to 1 before the requests sends the community result down the replacing
        // branch of setVauleToView.
        page = 1;
        requestCommunityData();
        requestPostListData(7,404);
    }

    /**
     * Enables JavaScript and file access, turns zoom off, and loads a page found under the
     * application's base URL.
     */
    protected void initWebViewSet() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and uses the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
        webview.loadUrl(MainApplication.getURL() + "/app/commp/index.html");
    }

    /**
     * Progress and title updates are ignored, and the alert, prompt and confirm dialogs keep the
     * default WebChromeClient behaviour.
     */
    private class myWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

    }

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the URL, and nothing here loads it,
            // so link taps inside the page do not navigate.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading toast is shown when a page starts and closed in onPageFinished.
            showDataLoad();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeDataToast();
        }

    }

    /**
     * Produces no data; it only delays the refresh so the pull animation stays visible for at
     * least a second.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Runs off the UI thread; refresh() follows on the UI thread after a one-second
                // delay.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // 刷新界面
            refresh();
            // refresh() only queues requests, so the pull indicator is dismissed before the new
            // data arrives.
            mPullScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            Intent intent;
            switch (adapterView.getId()) {
                case R.id.gallery:
                    // getItemAtPosition returns the adapter's item, which is cast to CommunityBean
                    // here and to PostBean in the other case.
                    CommunityBean bean = (CommunityBean) adapterView
                            .getItemAtPosition(position);
                    // The detail screen receives the community's name as its title and its
                    // dream_community_id to load.
                    intent = new Intent(context, CommunityInfoActivity.class);
                    intent.putExtra("ModuleName", bean.getName());
                    intent.putExtra("dream_community_id",
                            bean.getDream_community_id());
                    intent.putExtra("app_module_id", "DITEM000000000000590");
                    startActivity(intent);
                    break;
                case R.id.lv_hot_post:
                    PostBean postBean = (PostBean) adapterView.getItemAtPosition(position);
                    // The post's title and post_id are passed so the detail screen can show and
                    // load that one post.
                    intent = new Intent(context, PostInfoActivity.class);
                    intent.putExtra("ModuleName", postBean.getPost_title());
                    intent.putExtra("post_id", postBean.getPost_id());
                    intent.putExtra("app_module_id", "DITEM000000000000591");
                    startActivity(intent);
                    break;
            }
            // Runs after the switch, so the transition animation follows every item click,
            // including one from a view id that is not listed.
            animNext();
        }
    };

    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // 刷新需要的数据
            new GetDataTask().execute();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {

                case R.id.ib_back:
                    // Reads the gallery's current selection; at index 0, or at -1 when nothing is
                    // selected, it shows the first-item toast instead of moving.
                    position=gallery.getSelectedItemPosition();
                    if (position>0) {
                        position--;
                        gallery.setSelection(position);
                    }else{
                        AndroidUtil.showToastShort(context, "已滚动至第一项");
                    }
                    break;
                case R.id.ib_next:
                    position=gallery.getSelectedItemPosition();
                    // Needs communityAdapter, which exists only after a first page arrived with
                    // items; tapping before that only shows the last-item toast. With nothing
                    // selected the position is -1, so the next tap selects item 0.
                    if (communityAdapter != null && position<communityAdapter.get_List().size()-1) {
                        // For example, with 5 items and index 3 selected the gallery moves to
                        // index 4; at index 4 the check 4 < 4 fails and the last-item toast
                        // appears.
                        position++;
                        gallery.setSelection(position);
                    }else{
                        AndroidUtil.showToastShort(context, "已滚动至最后一项");
                    }
                    break;
                case R.id.ll_community:
                    // Opens the full community list with a fixed module name and the same
                    // app_module_id used for community details.
                    intent = new Intent(context, CommunityActivity.class);
                    intent.putExtra("ModuleName", "梦想社区");
                    intent.putExtra("app_module_id", "DITEM000000000000590");
                    startActivity(intent);
                    animNext();
                    break;
            }

        }
    };
}
