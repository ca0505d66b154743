/*
 * Shows a paged, pull-to-refresh list of community entries for a module id passed in the launching
 * intent, and opens a detail screen when an entry is tapped. initData reads the id and calls
 * getCommunityList, which shows a page from the cache if one is stored for the current module id
 * and page, and otherwise queues a network task. Results come back through getBackData, which
 * parses logo and avatar JSON, caches the page and hands it to setCommunityToListView. Pulling
 * down resets the inherited page counter to 1 and pulling up increments it, each after a
 * one-second background delay; failed loads past page 1 roll the counter back.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.bean.response.community.CommunityDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CommunityListAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CommunityActivity extends BaseBussActivity {

	private PullToRefreshListView pullListView;
	private CommunityListAdapter adapter;

	/**
	 * Read from the launching intent in initData; it is part of every cache key and is passed on
	 * to the detail screen.
	 */
	private String app_module_id;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		this.setContentView(R.layout.community);
		_context = this;
		this.setDisplayTitle(true);
		this.setOpenDataToast(true);
		this.setActivityName(_context);
		// The cache must be set here, before initData runs, because getCommunityList and hasValue
		// read mCache straight away.
		mCache = CacheUtil.get(_context);
 
	}

	@Override
	public void initView() {
		super.initView();
		pullListView = (PullToRefreshListView) this.findViewById(R.id.lv_community);
	}

	@Override
	public void initData() {
		super.initData();
		intent = this.getIntent();
		app_module_id = intent.getStringExtra("app_module_id");
		this.showDataLoad();
		getCommunityList();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// BOTH enables pulling from the top and from the bottom; onRefreshListener tells them
		// apart with isHeaderShown.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);  
		pullListView.setOnRefreshListener(onRefreshListener);
		pullListView.setOnItemClickListener(ItemClickListener);
	}
	

	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items come from CommunityListAdapter, built from CommunityBean lists, so this cast
			// matches what setCommunityToListView supplies.
			CommunityBean communityBean = (CommunityBean) parent.getItemAtPosition(position); 
			Intent intent = new Intent(_context,CommunityInfoActivity.class);
			intent.putExtra("ModuleName", communityBean.getName() );
			intent.putExtra( "dream_community_id", communityBean.getDream_community_id() );
			intent.putExtra( "app_module_id", app_module_id);
			startActivity(intent);
			animNext();
	 
		}

	};

	/**
	 * 获得社区列表，优先使用缓存
	 */
	private void getCommunityList() {
		// The key is "communityDataBean" followed by the module id and page, so module "7" on page
		// 2 reads "communityDataBean72"; a hit skips the network entirely.
		if (mCache.getAsObject("communityDataBean"
				+ app_module_id + page) != null) {
			CommunityDataBean communityDataBean = (CommunityDataBean) mCache
					.getAsObject("communityDataBean" + app_module_id
							+ page);
			setCommunityToListView(communityDataBean);
		} else {
			requestCommunityList();
		}
	}

	/**
	 * True only when the current page is cached with a non-empty list; the 10002 branch uses it to
	 * tell whether cached rows are already shown.
	 */
	public boolean hasValue() {
		boolean hasVal = false;
		if (mCache.getAsObject("communityDataBean" + app_module_id
				+ page) != null) {
			CommunityDataBean communityDataBean = (CommunityDataBean) mCache
					.getAsObject("communityDataBean" + app_module_id
							+ page);

			List<CommunityBean> list = communityDataBean.getList();
			if (!StringUtil.isEmpty(list)) {
				hasVal = true;
			}
		}
		return hasVal;
	}

	private void requestCommunityList() {

		HashMap<String, String> hm = new HashMap<String, String>();

		hm.put("act", "get_community_dream_list");
		hm.put("page", String.valueOf(page));
		// Pages are fixed at 10 entries.
		hm.put("size", String.valueOf(10));

		Task task = new Task(TaskType.TT_COMMUNITY_LIST, hm);

		// The response comes back asynchronously through getBackData under TT_COMMUNITY_LIST.
		TaskService.newTask(task);
	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params[0] is the task type, params[1] the response code, and params[2] a payload whose
		// type depends on the code.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_COMMUNITY_LIST:

			switch (RespCode) {
			case 10000:
				CommunityDataBean communityDataBean = (CommunityDataBean) params[2];
				List<CommunityBean> list = communityDataBean.getList();
				if (list != null)
				for (CommunityBean communityBean : list) {
					// The anonymous TypeToken subclass keeps the generic element type, so Gson
					// builds ImageJsonBean objects rather than untyped maps.
					Type ListType = new TypeToken<List<ImageJsonBean>>() {
					}.getType();
					List<ImageJsonBean> logoList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									communityBean.getLogo_json(), ListType);
					communityBean.setLogoList(logoList);
					List<ImageJsonBean> avatarList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									communityBean.getAvatar_json(), ListType);
					communityBean.setAvatarList(avatarList);
				}
				// Cached after parsing, so later cache hits in getCommunityList get beans whose
				// logo and avatar lists are already set.
				mCache.put("communityDataBean" + app_module_id
						+ page, communityDataBean);
				setCommunityToListView(communityDataBean);
				break;
			case 10001:
				this.showRefreshButton(10001, null);
				// Rolling back lets the next pull-up retry the same page; page 1 is never
				// decremented, so the counter stays at least 1.
				if (page > 1) {
					page--;
				}
				break;
			case 10002:
				// With cached rows on screen, only a toast is shown, and only when there is no
				// connection; without them, page 1 gets the refresh button and later pages a
				// toast.
				if (this.hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						// 没网络只显示缓存数据。
						AndroidUtil.showToastShort(_context,
								"您的网络不给力~");
					}
				} else {
					if (page == 1) {
						this.showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context,
								"您的网络不给力~");
					}

				}
				if (page > 1) {
					page--;
				}
				break;
			case 10003:
				// For 10003 the payload is an error message string rather than a data bean.
				String errorMsg = (String) params[2];
				this.showRefreshButton(10003, errorMsg);
				if (page > 1) {
					page--;
				}
				break;

			}

			break;
		}
	}

	private void setCommunityToListView(CommunityDataBean communityDataBean1) {
		List<CommunityBean> list = communityDataBean1.getList();
		// Page 1 replaces the adapter contents, while later pages append to them.
		if (page == 1) {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new CommunityListAdapter(_context, list,
							R.layout.community_list_item, imageLoader);
					pullListView.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
				// Hides the loading view that initData started with showDataLoad.
				this.closeDataToast();
			} else {
				// 无数据，显示网络请求如下页面。
				this.showRefreshButton(10002, null);
			}
		} else {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new CommunityListAdapter(_context, list,
							R.layout.community_list_item, imageLoader);
					pullListView.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {
				// An empty later page is treated as the end of the data, and the page counter is
				// not rolled back here.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}

	}

	// 刷新
	@Override
	public void refresh() {
		super.refresh();
		page = 1;
		this.requestCommunityList();
	}

	public void loadMore() {
		// The counter moves before the request, and getBackData undoes it on failure codes.
		page++;
		this.requestCommunityList();
	}

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (refreshView.isHeaderShown()) {
				// Each pull starts a fresh task, because an AsyncTask instance can be executed
				// only once.
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
 
	};

	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Short delay before requesting the next page.
			try {
				// onPostExecute then makes the request and ends the pull animation.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// No result is needed; the task only delays onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// onPostExecute runs on the main thread, which is where the request is queued and the
			// pull animation is ended.
			loadMore();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Short delay before reloading the first page.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Resets to page 1 and always requests from the network, bypassing the cache.
			refresh();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
