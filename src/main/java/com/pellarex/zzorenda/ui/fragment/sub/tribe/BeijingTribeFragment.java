/*
 * Shows a paged grid of settlements for one org_id and opens TribeInfoActivity for a tapped cell.
 * initData checks mCache for the current page and otherwise queues a get_tribe_list Task through
 * TaskService. getRequestTribeList caches a TribeBean under that page's key and displays it
 * through setVauleToGridView. Pulling the grid down resets the inherited page to 1 and pulling it
 * up increments it, each after a one-second AsyncTask, and both paths queue a fresh request.
 */
package com.pellarex.zzorenda.ui.fragment.sub.tribe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.tribe.SettlementBean;
import com.pellarex.zzorenda.bean.response.tribe.TribeBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.TribeInfoActivity;
import com.pellarex.zzorenda.ui.adapter.sub.TribeAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BeijingTribeFragment extends BaseFragment {

	private PullToRefreshGridView gv_tribe;
	private TribeAdapter adapter;
	/**
	 * Not used for display; passed whole to TribeInfoActivity on each tap.
	 */
	private List<GroupBean> groupList;
	private String org_id;
	/**
	 * Joined as digits into the cache key just before the page number.
	 */
	private int tag;
	private String app_module_id;
	/**
	 * With this constructor org_id and groupList stay null and tag stays 0.
	 */
	public BeijingTribeFragment() {
		super();
	}

	public BeijingTribeFragment(Context context, Integer resId,
			ImageLoader imageLoader, String org_id, int tag,
			List<GroupBean> groupList, String app_module_id) {
		super(context, resId, imageLoader);
		this.org_id = org_id;
		this.tag = tag;
		this.groupList = groupList;
		this.app_module_id = app_module_id;
	}
	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		getFragName(this);
		initDataToastView(v);
		gv_tribe = (PullToRefreshGridView) v.findViewById(R.id.gv_tribe);
	}

	@Override
	protected void initData() {
		super.initData();
		showDataLoad();
		getData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		// BOTH enables pull-down and pull-up; onRefreshListener separates them with isHeaderShown.
		gv_tribe.setMode(PullToRefreshBase.Mode.BOTH);
		gv_tribe.setOnRefreshListener(onRefreshListener);
		gv_tribe.setOnItemClickListener(ItemClickListener);
	}

	private OnItemClickListener ItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// The cast requires each grid item to be a SettlementBean; its name becomes the title
			// extra and its id the tribe_id.
			SettlementBean settlementBean = (SettlementBean) adapterView
					.getItemAtPosition(position);
			// 页面跳转
			Intent intent = new Intent(context, TribeInfoActivity.class);// 声明一个与目标Activity完成绑定的Intent对象
			intent.putExtra("ModuleName", settlementBean.getSettlement_name());
			intent.putExtra("tribe_id", settlementBean.getSettlement_id());
			intent.putExtra("org_id", org_id);
			// The cast compiles for any List but throws ClassCastException at run time unless the
			// list object implements Serializable; a null list is passed as null.
			intent.putExtra("groupList", (Serializable)groupList);
			intent.putExtra("app_module_id", app_module_id);
			startActivity(intent); // 通过Intent启动另一个Activity
			animNext();
		}
	};

	private OnRefreshListener<GridView> onRefreshListener = new OnRefreshListener<GridView>() {

		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView) {
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

	public void getData() {
		// Key example: tag 4 and page 1 give "cachaTribe41"; a hit skips the request.
		if (mCache.getAsObject("cachaTribe" + tag + page) != null) {
			TribeBean cachaTribe = (TribeBean) mCache.getAsObject("cachaTribe"
					+ tag + page);
			setVauleToGridView(cachaTribe);
		} else {
			RequestTribeList();
		}
	}

	/**
	 * True only for a cached current page whose list StringUtil.isEmpty does not treat as empty;
	 * sends no request either way.
	 */
	public boolean hasValue() {
		boolean is = false;
		if (mCache.getAsObject("cachaTribe" + tag + page) != null) {
			TribeBean cachaTribe = (TribeBean) mCache.getAsObject("cachaTribe"
					+ tag + page);
			List<SettlementBean> list=cachaTribe.getList();
			if (!StringUtil.isEmpty(list)) {
				is = true;
			}		
		}

		return is;
	}

	/**
	 * Stores the bean under the current page before showing it, so page must still hold the
	 * requested page number when this runs.
	 */
	public void getRequestTribeList(TribeBean tribeBean) {
		mCache.put("cachaTribe" + tag + page, tribeBean, -1);
		setVauleToGridView(tribeBean);
	}

	public void RequestTribeList() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_list");
		hm.put("org_id", org_id);
		hm.put("page", String.valueOf(page));
		// Asks for 12 cells per page; apart from this task type, the request matches
		// JinanTribeFragment's.
		hm.put("size", String.valueOf(12));
		Task task = new Task(TaskType.TT_MAIN_TRIBE_LIST_BEIJING, hm);
		TaskService.newTask(task);
	}

	/**
	 * A null bean is ignored. Page 1 replaces the grid and creates the adapter once. Later pages
	 * append to that adapter, or create it. An empty later page just shows a toast and page keeps
	 * its incremented value.
	 */
	private void setVauleToGridView(TribeBean tribeBean) {
		// A page that the device's turn left unmade shows nothing yet; its initData shows the
		// cached list once it is made.
		if (gv_tribe == null) {
			return;
		}
		if (tribeBean != null) {
			List<SettlementBean> list = tribeBean.getList();
			if (page == 1) {
				// 如果返回值为非空时，加载数据
				if (list != null && list.size() > 0) {
					// The first non-empty page 1 creates the adapter; later page-1 results clear
					// and refill it, so a refresh replaces rows rather than appending them.
					if (adapter == null) {
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item, imageLoader);
						gv_tribe.setAdapter(adapter);
					} else {
						adapter.clearAll();
						adapter.add(list);
					}
					// The loading view is closed only on this path, a non-empty page 1.
					closeDataToast();
				} else {
					// 提示数据为空
					showRefreshButton(10002, null);
				}
				// 如果当前页不为第1页
			} else {
				if (list != null && list.size() > 0) {
					// 累加数据
					if (adapter == null) {
						// Covers a later page arriving before any adapter exists, such as after an
						// empty page 1.
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item, imageLoader);
						gv_tribe.setAdapter(adapter);
					} else {
						adapter.add(list);
					}
				} else {
					// After an empty later page, each further pull-up raises page again and
					// requests the next page.
					AndroidUtil.showToastShort(context, "数据加载完毕");
				}
			}
		}
	}

	/**
	 * 刷新时调用
	 */
	@Override
	public void refresh() {
		// Skips the cache check of getData and always queues a request for page 1.
		super.refresh();
		// 设置为第一页
		page = 1;
		// 请求部落列表
		RequestTribeList();
	}

	/**
	 * 加载时调用
	 */
	public void loadMore() {
		// 页码加一页
		page++;
		// 通过累计页码数，重新请求数据
		RequestTribeList();
	}

	// 刷新时，控制gridview刷新
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// onRefreshComplete follows this return, after the request is queued, not after
				// data arrives.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread after the sleep; an interrupted sleep still reaches here and
			// refreshes.
			refresh();
			gv_tribe.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	// 加载是，控制gridview加载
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
			// Raises page and then requests it, so each pull-up asks for one page past the last
			// request.
			loadMore();
			gv_tribe.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
