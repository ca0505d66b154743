/*
 * Shows a paged, pull-to-refresh list of activities for one org, using a forecast query when type
 * is 2 and a plain activity list when type is 3. initView finds the list view, BindComponentEvent
 * wires the pull and click handlers, and initData shows a loading view and then calls getData.
 * getData renders the cached copy of the current page if there is one, and otherwise submits a
 * background Task. A fetched MapDataBean comes in through getRequestActList, which caches it under
 * the current page's key and renders it, so cache keys, requests and rendering all share the
 * inherited page counter. Pulling down resets page to 1 and pulling up advances it, each after a
 * one-second wait off the UI thread, and both go to the network without checking the cache.
 */
package com.pellarex.zzorenda.ui.fragment.sub.act;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.adapter.sub.ActAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class BeijingActFragment extends BaseFragment {

    /**
     * Part of every cache key; with the no-arg constructor it stays null, which string
     * concatenation writes into the key as the text "null".
     */
    private String TYPE_TAG = null;
    private String org_id;
    private int tag;
    /**
     * Only 2 and 3 are handled, both by requestActList and by the click listener; any other value,
     * including the default 0 left by the no-arg constructor, sends no request and opens nothing
     * on click.
     */
    private int type;
    private String app_module_id;
    private PullToRefreshListView pullToRefreshListView;
    private ActAdapter adapter;

    public BeijingActFragment() {
        super();
    }

    /**
     * Stores the org and query settings that every later request, cache key and click reads; the
     * first three arguments go to BaseFragment.
     */
    public BeijingActFragment(Context context, Integer Resource,
                              ImageLoader imageLoader, String org_id, int tag, String TYPE_TAG, int type, String app_module_id) {
        super(context, Resource, imageLoader);
        this.org_id = org_id;
        this.tag = tag;
        this.TYPE_TAG = TYPE_TAG;
        this.type = type;
        this.app_module_id = app_module_id;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        getFragName(this);
        initDataToastView(view);
        // Assigned here and used without null checks by BindComponentEvent and setVauleToListView,
        // so this method has to run before either of them.
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view is closed by getData on a cache hit, or by setVauleToListView when page
        // 1 has rows; an empty page 1 calls showRefreshButton instead.
        showDataLoad();
        getData();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // BOTH enables pulling from the top and from the bottom; onRefreshListener tells the two
        // apart with isHeaderShown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView.setOnItemClickListener(ItemClickListener);
    }

    /**
     * Looks up only the current page, with a key made of TYPE_TAG, tag and page in that order; for
     * example, TYPE_TAG "act", tag 1 and page 1 give "cachaAct_act11". A hit renders without any
     * request.
     */
    public void getData() {
        // 读取缓存文件
        if (mCache.getAsObject("cachaAct_" + TYPE_TAG + tag + page) != null) {
            closeDataToast();
            MapDataBean cachaAct = (MapDataBean) mCache
                    .getAsObject("cachaAct_" + TYPE_TAG + tag + page);
            setVauleToListView(cachaAct);
        } else {
            requestActList();
        }

    }

    /**
     * Takes a fetched page, caches it under the key for the current page value, then renders it,
     * so a later getData for the same page number reads it back without a request. An empty list
     * is cached too, but hasValue reports false for it.
     */
    public void getRequestActList(MapDataBean mapDataBean) {
        // 保存到缓存，不设过期时间
        mCache.put("cachaAct_" + TYPE_TAG + tag + page, mapDataBean, -1);
        setVauleToListView(mapDataBean);
    }

    /**
     * Builds the query for the current page at 10 items per page and submits it to TaskService.
     * Both branches use the same TaskType and differ only in the act name and whether days is
     * sent; for example, type 3 on page 2 sends act=get_activity_list, org_id, page=2 and size=10.
     */
    private void requestActList() {
        // 发送数据请求
        HashMap<String, String> hm = new HashMap<String, String>();
        switch (type) {
            case 2:
                hm.put("act", "get_activity_forecast");
                hm.put("org_id", org_id);
                hm.put("days", String.valueOf(-1000));
                hm.put("page", String.valueOf(page));
                hm.put("size", String.valueOf(10));
                Task task = new Task(TaskType.TT_ACT_FORECAST_LIST_BEIJING, hm);
                TaskService.newTask(task);
                break;
            case 3:
                hm.put("act", "get_activity_list");
                hm.put("org_id", org_id);
                hm.put("page", String.valueOf(page));
                hm.put("size", String.valueOf(10));
                // task is declared in case 2, but all cases share one switch block, so case 3 can
                // assign it without redeclaring; moving or deleting case 2's declaration would
                // stop this line compiling.
                task = new Task(TaskType.TT_ACT_FORECAST_LIST_BEIJING, hm);
                TaskService.newTask(task);
                break;
        }

    }

    /**
     * Page 1 replaces the list content and later pages append to it. A null bean is ignored. An
     * empty or null list on page 1 calls showRefreshButton(10002, null); on a later page it shows
     * a short toast saying loading is finished, and the rows already shown stay.
     */
    private void setVauleToListView(MapDataBean mapDataBean) {
        if (mapDataBean != null) {
            List<HomeMapBean> list = mapDataBean.getList();
            if (page == 1) {
                if (list != null && list.size() > 0) {
                    // The adapter is created from the first non-empty page. Later page-1 results
                    // reuse it, so the ListView keeps a single adapter.
                    if (adapter == null) {
                        adapter = new ActAdapter(context, list,
                                R.layout.fm_act_list_item, imageLoader);
                        pullToRefreshListView.setAdapter(adapter);
                    } else {
                        // Clearing before adding makes a pull-down replace the rows instead of
                        // stacking page 1 on the older ones; for example, after pages 1 to 3 (up
                        // to 30 rows), a refresh leaves only the new page's rows.
                        adapter.clearAll();
                        adapter.add(list);
                    }
                    closeDataToast();
                } else {
                    showRefreshButton(10002, null);
                }
            } else {
                if (list != null && list.size() > 0) {
                    // Appends to the adapter built for page 1, or builds it when page 1 was empty.
                    if (adapter == null) {
                        adapter = new ActAdapter(context, list,
                                R.layout.fm_act_list_item, imageLoader);
                        pullToRefreshListView.setAdapter(adapter);
                    } else {
                        adapter.add(list);
                    }
                } else {
                    AndroidUtil.showToastShort(context, "数据加载完毕");
                }
            }
        }
    }

    /**
     * True only when the current page's cached bean exists and StringUtil.isEmpty reports its list
     * as non-empty. It reads the cache twice with the same key.
     */
    public boolean hasValue() {
        if (mCache.getAsObject("cachaAct_" + TYPE_TAG + tag + page) != null) {
            MapDataBean cachaAct = (MapDataBean) mCache
                    .getAsObject("cachaAct_" + TYPE_TAG + tag + page);
            List<HomeMapBean> list = cachaAct.getList();
            if (!StringUtil.isEmpty(list)) {
                return true;
            }
        }
        return false;
    }

    private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            Intent intent;
            HomeMapBean forecast = null;
            HomeMapBean review = null;
            switch (type) {
                case 2:
                    // getItemAtPosition reads through the ListView's own adapter, so header rows
                    // the list carries are already counted in position.
                    forecast = (HomeMapBean) adapterView.getItemAtPosition(position);
                    intent = new Intent(context, ActInfoActivity.class);
                    intent.putExtra("ModuleName", "活动详情");
                    intent.putExtra("type", 2);
                    intent.putExtra("pk_id", forecast.getAsd_id());
                    intent.putExtra("app_module_id",
                            "DITEM000000000000581");
                    startActivity(intent);
                    break;
                case 3:
                    review = (HomeMapBean) adapterView.getItemAtPosition(position);
                    intent = new Intent(context, ActInfoActivity.class);
                    intent.putExtra("ModuleName", "活动详情");
                    intent.putExtra("type", 3);
                    intent.putExtra("pk_id", review.getAed_id());
                    intent.putExtra("app_module_id",
                            "DITEM000000000000582");
                    startActivity(intent);
                    break;
            }

            // Runs after the switch for every type, including types that start no activity.
            animNext();

        }
    };

    /**
     * 顶部下拉刷新、底部上拉加载更多
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // isHeaderShown is true for a pull from the top; any other pull is treated as
            // load-more.
            if (refreshView.isHeaderShown()) {
                // 顶部刷新
                new GetDataTopTask().execute();
            } else {
                // 底部加载更多
                new GetDataBottomTask().execute();
            }
        }
    };

    /**
     * 下拉刷新数据
     */
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // The one-second sleep is the task's only work. The interrupt is swallowed and null is
            // returned either way, so onPostExecute always refreshes.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Runs on the UI thread. refresh only starts the request, so the indicator is hidden
            // before any data arrives.
            refresh();
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Skips the cache and asks the network for page 1. Its result, passed in through
     * getRequestActList, overwrites the cached page 1 and clears the adapter before refilling it.
     */
    @Override
    public void refresh() {
        super.refresh();
        page = 1;
        requestActList();
    }

    /**
     * 上拉加载更多数据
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
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * page is advanced before requesting, so the request and the later cache write both use the
     * new number; for example, page 1 becomes 2 and the second batch of 10 is asked for.
     */
    public void loadMore() {
        page = page + 1;
        requestActList();
    }

}
