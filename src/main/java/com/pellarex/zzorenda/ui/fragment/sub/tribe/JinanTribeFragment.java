/*
 * Shows a paged settlement grid for one org_id and opens TribeInfoActivity for a tapped cell. It
 * follows the same cache-or-request flow as BeijingTribeFragment but uses its own task type.
 * initData reads the current page from mCache or queues a get_tribe_list Task, and
 * getRequestTribeList caches the TribeBean under that page's key and shows it. A pull-down or
 * pull-up waits one second in an AsyncTask, then resets or advances the inherited page and
 * requests again, unless the wait was interrupted.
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

public class JinanTribeFragment extends BaseFragment {

	private PullToRefreshGridView gv_tribe;
	private TribeAdapter adapter;
	/**
	 * Only forwarded to TribeInfoActivity in the tap intent.
	 */
	private List<GroupBean> groupList;
	private String org_id;
	/**
	 * Forms the cache key together with page; for example, tag 2 and page 3 give "cachaTribe23".
	 */
	private int tag;
	private String app_module_id;

	public JinanTribeFragment() {
		super();
	}

	public JinanTribeFragment(Context context, Integer resId,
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
		// BOTH turns on pull-down and pull-up, which onRefreshListener tells apart.
		gv_tribe.setMode(PullToRefreshBase.Mode.BOTH);
		gv_tribe.setOnRefreshListener(onRefreshListener);
		gv_tribe.setOnItemClickListener(ItemClickListener);
	}

	private OnItemClickListener ItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Each grid item must be a SettlementBean; an item of any other type fails this cast.
			SettlementBean settlementBean = (SettlementBean) adapterView
					.getItemAtPosition(position);
			// 页面跳转
			Intent intent = new Intent(context, TribeInfoActivity.class);// 声明一个与目标Activity完成绑定的Intent对象
			intent.putExtra("ModuleName", settlementBean.getSettlement_name());
			intent.putExtra("tribe_id", settlementBean.getSettlement_id());
			intent.putExtra("org_id", org_id);
			// The runtime list must implement Serializable for this cast to succeed; a null list
			// passes through as null.
			intent.putExtra("groupList", (Serializable) groupList);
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
		// A cache hit displays without a request; on a miss, display waits until
		// getRequestTribeList receives the response.
		if (mCache.getAsObject("cachaTribe" + tag + page) != null) {
			TribeBean cachaTribe = (TribeBean) mCache.getAsObject("cachaTribe"
					+ tag + page);
			setVauleToGridView(cachaTribe);
		} else {
			RequestTribeList();
		}
	}

	/**
	 * False when the page is uncached or StringUtil.isEmpty treats its list as empty; sends no
	 * request either way.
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
	 * Caches under the page number current at call time, then displays.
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
		// Asks for 12 cells per page, the same size the Beijing grid requests.
		hm.put("size", String.valueOf(12));
		Task task = new Task(TaskType.TT_MAIN_TRIBE_LIST_JINAN, hm);
		TaskService.newTask(task);
	}

	/**
	 * A null bean is ignored, an empty page 1 shows the refresh button, and an empty later page
	 * only toasts and keeps the raised page.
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
					// and refill it.
					if (adapter == null) {
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item, imageLoader);
						gv_tribe.setAdapter(adapter);
					} else {
						adapter.clearAll();
						adapter.add(list);
					}
					closeDataToast();
				} else {
					// 提示数据为空
					showRefreshButton(10002, null);
				}
			} else {
				if (list != null && list.size() > 0) {
					// 累加数据
					if (adapter == null) {
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item, imageLoader);
						gv_tribe.setAdapter(adapter);
						// Unlike the Beijing grid, an adapter first created from a later page also
						// closes the loading view.
						closeDataToast();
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
	 * 刷新时调用
	 */
	@Override
	public void refresh() {
		// Requests page 1 without consulting the cache.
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
				Thread.sleep(1000);
				// The empty array marks an uninterrupted wait; an interrupt falls through to
				// return null.
				return new String[0];
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Refreshes only after an uninterrupted wait; the pull indicator is closed either way.
			if (result != null) {
				refresh();
			}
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
				return new String[0];
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// An interrupted wait leaves page unchanged and sends no request.
			if (result != null) {
				loadMore();
			}
			// Runs whether or not loadMore ran, so the footer closes in both cases.
			gv_tribe.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
