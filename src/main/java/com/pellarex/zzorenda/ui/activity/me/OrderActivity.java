/*
 * Shows the user's orders as a pull-to-refresh list, ten per page, and opens an order's web page
 * when a row is tapped. requestOrderList queues a TT_ORDER_LIST task built from the inherited page
 * counter and the stored session id. The result comes back through getBackData, which passes data
 * to setVauleToListView on success and steps page back on any failure code. Pulling down waits a
 * second, resets page to 1 and reloads; pulling up waits a second and asks for the next page. Page
 * 1 replaces the adapter's contents, while later pages append to them.
 */
package com.pellarex.zzorenda.ui.activity.me;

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
import com.pellarex.zzorenda.bean.response.me.OrderBean;
import com.pellarex.zzorenda.bean.response.me.OrderDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.me.OrderAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderActivity extends BaseBussActivity {

    /**
     * Assigned in initView. BindComponentEvent and the refresh tasks dereference it, so initView
     * has to run first.
     */
    private PullToRefreshListView listView;
    /**
     * Created lazily on the first non-empty page and reused afterwards, so it stays null until
     * data arrives.
     */
    private OrderAdapter adapter;

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);

        _context = this;
        setContentView(R.layout.act_order);
        setDisplayTitle(true);
        setOpenDataToast(true);
        setActivityName(_context);
    }

    @Override
    public void initView() {
        super.initView();

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    }

    @Override
    public void initData() {
        super.initData();

        tvTitleName.setText("我的订单");
        requestOrderList();
    }


    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

        // BOTH turns on pull-down and pull-up on the same listener; onRefresh tells the two apart
        // by which loading view is showing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新 / 上拉加载
        listView.setOnRefreshListener(onRefreshListener);
        // 添加item点击事件
        listView.setOnItemClickListener(ItemClickListener);
    }

    private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The item comes from the AdapterView, so it is the OrderBean the adapter holds at
            // that position. Its H5 URL and name become the extras the next screen reads as "url"
            // and "ModuleName".
            OrderBean bean = (OrderBean) adapterView.getItemAtPosition(position);
            //跳转页面
            Intent intent = new Intent(getApplicationContext(), MeHtml5Activity.class);
            intent.putExtra("url", bean.getH5_url());
            intent.putExtra("ModuleName", bean.getCp_name());
            startActivity(intent);
            animNext();
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // isHeaderShown is true for a pull-down, so the top task reloads page 1. Otherwise the
            // pull came from the footer, and the bottom task fetches the next page.
            if (refreshView.isHeaderShown()) {
                // 下拉刷新
                new GetDataTopTask().execute();
            } else {
                // 上拉加载
                new GetDataBottomTask().execute();
            }
        }
    };

    /**
     * Builds the request from the current page, so callers set page before calling: refresh sets
     * it to 1 and loadMore increments it. The session id falls back to an empty string when none
     * is stored, and both dates are sent empty.
     */
    private void requestOrderList() {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "my_get_order_list");
        hm.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
        hm.put("page", String.valueOf(page));
        hm.put("size", String.valueOf(10));
        hm.put("begin_date", "");
        hm.put("end_date", "");

        Task task = new Task(TaskType.TT_ORDER_LIST, hm);
        TaskService.newTask(task);
    }

    @Override
    public void getBackData(Object... obj) {
        super.getBackData(obj);
        // obj[0] is the task type and obj[1] the response code; obj[2] is an OrderDataBean for
        // 10000 and a message string for 10003.
        int Type = (Integer) obj[0];
        int RespCode = (Integer) obj[1];
        switch (Type) {
            case TaskType.TT_ORDER_LIST:
                switch (RespCode) {
                    case 10000:
                        OrderDataBean orderDataBean = (OrderDataBean) obj[2];
                        setVauleToListView(orderDataBean);
                        break;

                    case 10001:
                        // Undoes the increment made by loadMore, so the next pull-up asks for the
                        // same page again; for example, page 3 fails and drops back to 2. Page 1
                        // is never lowered, so a failed refresh stays on 1.
                        if (page > 1) {
                            page--;
                        }
                        showRefreshButton(10001, null);
                        break;

                    case 10002:
                        if (page > 1) {
                            page--;
                        }
                        showRefreshButton(10001, null);
                        break;

                    case 10003:
                        if (page > 1) {
                            page--;
                        }
                        String errorMsg = (String) obj[2];
                        showRefreshButton(10003, errorMsg);
                        break;
                }
                break;
        }
    }

    private void setVauleToListView(OrderDataBean orderBean) {
        List<OrderBean> list = orderBean.getList();
        // On page 1, a null or empty list hands off to the refresh button instead of showing an
        // empty list.
        if (page == 1) {
            if (null != list && list.size() > 0) {
                if (adapter == null) {
                    adapter = new OrderAdapter(_context, list, R.layout.act_order_item);
                    listView.setAdapter(adapter);
                } else {
                    // A refresh replaces earlier pages rather than appending to them.
                    adapter.clearAll();
                    adapter.add(list);
                }
                closeDataToast();
            } else {
                showRefreshButton(10002, null);
            }
        } else {
            if (null != list && list.size() > 0) {
                if (adapter == null) {
                    adapter = new OrderAdapter(_context, list, R.layout.act_order_item);
                    listView.setAdapter(adapter);
                } else {
                    // Later pages are appended after the rows already shown.
                    adapter.add(list);
                }
            } else {
                // An empty later page only shows a toast; the rows already listed stay.
                AndroidUtil.showToastShort(_context, "数据加载完毕");
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        page = 1;
        requestOrderList();
    }

    /**
     * Advances the page before requesting, so with page 2 the request asks for page 3.
     */
    public void loadMore() {
        page++;
        requestOrderList();
    }

    /**
     * The returned String array is unused. The task only gives a one-second pause off the UI
     * thread before onPostExecute runs on it.
     */
    private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // 短暂延迟后重新请求第一页
            try {
                // Waits one second. onPostExecute then sends the request and ends the refresh
                // indicator.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            refresh();
            listView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // 短暂延迟后请求下一页
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Requests the next page, then hides the loading footer.
            loadMore();
            listView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
}
