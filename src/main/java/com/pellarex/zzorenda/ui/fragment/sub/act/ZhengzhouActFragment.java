/*
 * Shows a paged list of activities in a pull-to-refresh list and picks one of two request kinds by
 * type. initData first looks for the current page in mCache. On a miss, requestActList queues a
 * Task with TaskService, and getRequestActList takes a MapDataBean, caches it under the page key
 * and hands it to setVauleToListView. Pulling down resets the inherited page to 1 and pulling up
 * increments it, each after a one-second AsyncTask, and both paths end in requestActList. Tapping
 * a row opens ActInfoActivity with the row id that matches type.
 */
package com.pellarex.zzorenda.ui.fragment.sub.act;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class ZhengzhouActFragment extends BaseFragment {
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Part of every cache key; a null value appears as the text null inside the key.
	 */
	private String TYPE_TAG = null;
	private String app_module_id;
	private String org_id;
	private ActAdapter adapter;
	/**
	 * Joined into the cache key as decimal digits just before the page number.
	 */
	private int tag;
	/**
	 * Selects both the request built in requestActList and the id read on item click; only 2 and 3
	 * do anything.
	 */
	private int type;
	/**
	 * Leaves type at 0 and org_id null, so with this constructor requestActList queues nothing and
	 * a tap opens nothing.
	 */
	public ZhengzhouActFragment() {
		super();
	}

	/**
	 * Passes context, layout and image loader to BaseFragment; the other arguments only configure
	 * requests, cache keys and navigation.
	 */
	public ZhengzhouActFragment(Context context, Integer ResLayout,
			ImageLoader imageLoader, String org_id, int tag, String TYPE_TAG,
			int type, String app_module_id) {
		super(context, ResLayout, imageLoader);
		this.org_id = org_id;
		this.tag = tag;
		this.TYPE_TAG=TYPE_TAG;
		this.type = type;
		this.app_module_id = app_module_id;
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		getFragName(this);
		initDataToastView(v);
		pullToRefreshListView=(PullToRefreshListView)v.findViewById(R.id.lv_activity);
	}

	@Override
	protected void initData() {
		super.initData();
		// Shows the loading state first; setVauleToListView closes it with closeDataToast once a
		// non-empty page 1 is displayed.
		showDataLoad();
		getData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		// BOTH lets the list be pulled from the top and from the bottom; onRefreshListener tells
		// the two apart with isHeaderShown.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnItemClickListener(ItemClickListener);
	}
	private OnItemClickListener ItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// 页面跳转

			switch (type) {
			case 2:
				// The cast requires the item at this position to be a HomeMapBean; forecasts use
				// asd_id as the detail key.
				HomeMapBean forecast = (HomeMapBean) adapterView.getItemAtPosition(position);

				Intent intentForecast = new Intent(context,
						ActInfoActivity.class);// 声明一个与目标Activity完成绑定的Intent对象
				intentForecast.putExtra("ModuleName", "活动详情");
				intentForecast.putExtra("type", 2);
				intentForecast.putExtra("pk_id", forecast.getAsd_id());
				// A fixed module id is sent here instead of the app_module_id field, and case 3
				// sends a different fixed id.
				intentForecast.putExtra("app_module_id", "DITEM000000000000581");
				startActivity(intentForecast); // 通过Intent启动另一个Activity
				break;
			case 3:
				// 页面跳转	
				HomeMapBean review = (HomeMapBean) adapterView.getItemAtPosition(position);
				Intent intent=new Intent(context, 
				ActInfoActivity.class);//声明一个与目标Activity完成绑定的Intent对象
				intent.putExtra("ModuleName", "活动详情");
				intent.putExtra("type", 3);
				// Reviews use aed_id as the key, where forecasts use asd_id.
				intent.putExtra("pk_id", review.getAed_id());
				intent.putExtra("app_module_id", "DITEM000000000000582");
				startActivity(intent); //通过Intent启动另一个Activity
				break;
			default:
				break;
			}
			// Runs after the switch for every type, including the default branch that started no
			// activity.
			animNext();
		}
	};
	private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A header pull refreshes from page 1, and a footer pull loads the next page.
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};
	public void getData() {
		// Key example: TYPE_TAG "X", tag 3 and page 2 give "cachaAct_X32"; a hit shows the cached
		// page and sends no request.
		if(mCache.getAsObject("cachaAct_"+TYPE_TAG+tag+page)!=null){
			MapDataBean cachaAct=(MapDataBean)mCache.getAsObject("cachaAct_"+TYPE_TAG+tag+page);
			setVauleToListView(cachaAct);
	
		}else{	
			requestActList();
		}
	}
	/**
	 * Caches the bean under the page number current at call time, so a later getData for that page
	 * reads it instead of requesting, then displays it.
	 */
	public void getRequestActList(MapDataBean mapDataBean) {
		mCache.put("cachaAct_"+TYPE_TAG+tag+page, mapDataBean,-1);
		setVauleToListView(mapDataBean);
	}
	/**
	 * 按类型请求活动列表数据
	 */
	private void requestActList() {
		HashMap<String, String> hm;
		switch (type) {
		case 2:
			hm = new HashMap<String, String>();
			hm.put("act", "get_activity_forecast");
			hm.put("org_id", org_id);
			// Sent as the string "-1000".
			hm.put("days", String.valueOf(-1000));
			hm.put("page", String.valueOf(page));
			// Both request kinds ask for 10 rows per page.
			hm.put("size", String.valueOf(10));
			Task task = new Task(TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU, hm);
			TaskService.newTask(task);
		break;
		case 3:
			hm = new HashMap<String, String>();
			hm.put("act", "get_activity_list");
			hm.put("org_id", org_id);
			hm.put("page", String.valueOf(page));
			hm.put("size", String.valueOf(10));
			// Reuses the task type of case 2; the two requests differ in act and in the days
			// parameter that only case 2 sends.
			task = new Task(TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU, hm);
			TaskService.newTask(task);
			break;
		default:
			break;
		}
	}
	/**
	 * 获得listview的adapter，并赋值
	 * 
	 * @param mapDataBean
	 */
	private void setVauleToListView(MapDataBean mapDataBean) {
		// A null bean changes nothing. An empty page 1 calls showRefreshButton instead of showing
		// rows.
		if (mapDataBean != null) {
			// 获得返回的地图信息内容
			List<HomeMapBean> list = mapDataBean.getList();
			// 如果当前页为第1页
			if (page == 1) {
				// 如果返回值为非空时，加载数据
				if (list != null && list.size() > 0) {
					// On page 1 a non-empty list replaces the shown rows: the adapter is created
					// once, and later page-1 results clear it and add the new list.
					if (adapter == null) {
						adapter = new ActAdapter(context, list,R.layout.fm_act_list_item,imageLoader);
						pullToRefreshListView.setAdapter(adapter);
					} else {
						adapter.clearAll();
						adapter.add(list);
					}
					closeDataToast();
				} else {
					// 提示数据为空
					showRefreshButton(10002, null);
				}
				// 如果当前页不为第1页
			} else {
				// Appending uses the adapter created by a non-empty page 1, or creates it.
				if (list != null && list.size() > 0) {
					// 累加数据
					if (adapter == null) {
						// Covers a later page that arrives before any adapter exists, for example
						// after an empty page 1.
						adapter = new ActAdapter(context, list,R.layout.fm_act_list_item,imageLoader);
						pullToRefreshListView.setAdapter(adapter);
					} else {
						adapter.add(list);
					}
				} else {
					// An empty later page only toasts; page keeps its incremented value, so the
					// next pull-up asks for the page after it.
					AndroidUtil.showToastShort(context, "数据加载完毕");
				}
			}
		}
	}
	/**
	 * True only when the current page is cached and StringUtil.isEmpty does not treat its list as
	 * empty; an uncached page gives false and sends no request.
	 */
	public boolean hasValue() {
		boolean is = false;
		if(mCache.getAsObject("cachaAct_"+TYPE_TAG+tag+page)!=null){
			MapDataBean cachaAct=(MapDataBean)mCache.getAsObject("cachaAct_"+TYPE_TAG+tag+page);
			List<HomeMapBean> list= cachaAct.getList();
			if (!StringUtil.isEmpty(list)) {
				is=true;
			}	
		}
		return is;
	}
	/**
	 * 刷新时调用
	 */
	@Override
	public void refresh() {
		// Resets to page 1 and requests directly, skipping the cache check that getData does.
		super.refresh();
		// 设置为第一页
		page = 1;
		// 请求acts
		requestActList();
	}

	/**
	 * 加载时调用
	 */
	public void loadMore() {
		// 页码加一页
		page++;
		// 通过累计页码数，重新请求数据
		requestActList();
	}

	// 刷新时，控制listview刷新
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// onRefreshComplete runs once this returns, after the request is queued, not when
				// its response arrives.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread after the one-second sleep, so the request is queued before
			// the pull indicator closes.
			refresh();
			pullToRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// 加载是，控制listview加载
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Delays the page increment by one second; an interrupted sleep still returns
				// null, and onPostExecute loads the next page anyway.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Raises page before requesting, so each pull-up asks for exactly one page past the
			// last one requested.
			loadMore();
			pullToRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
