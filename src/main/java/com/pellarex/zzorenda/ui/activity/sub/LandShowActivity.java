/*
 * Lists land show bases in a pull-to-refresh list, ten per page, and opens LandShowInfoActivity
 * for a tapped entry. A pull from the top reloads page 1 and a pull from the bottom requests the
 * next page; both wait one second in a background task before calling refresh or loadMore. Each
 * page of results is cached under "landShowDataBean" plus app_module_id plus the page number, and
 * the first load checks that cache before asking the server. Replies arrive in getBackData, which
 * caches page results and passes them to setLandShowToListView, or rolls page back when a later
 * page fails.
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
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.LandShowAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 土司秀模块Activity
 * 
 */
public class LandShowActivity extends BaseBussActivity {

	private PullToRefreshListView pullToRefreshListView;

	private LandShowAdapter adapter;

	private String app_module_id;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.land_show);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_landshow);
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// app_module_id is used in cache keys and passed on to the detail screen; it is not sent
		// with the list request.
		app_module_id = intent.getStringExtra("app_module_id");
		showDataLoad();
		getLandShowList();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnItemClickListener(ItemClickListener);
	}

	/**
	 * ListView条目监听事件
	 */
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			LandShowBean bean = (LandShowBean) adapterView
					.getItemAtPosition(position);
			// The detail screen receives the base's name, its base_id, which selects the details
			// it loads, and app_module_id.
			Intent intent = new Intent(_context, LandShowInfoActivity.class);
			intent.putExtra("ModuleName", bean.getBase_name());
			intent.putExtra("base_id", bean.getBase_id());
			intent.putExtra("app_module_id", app_module_id);
			startActivity(intent);
			animNext();
		}
	};

	/**
	 * 刷新监听事件
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Mode.BOTH enables pulling at both ends, so isHeaderShown tells a top pull from a
			// bottom pull.
			if (refreshView.isHeaderShown()) {// 头部刷新
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

	/**
	 * 网络请求获取土司秀列表数据
	 */
	private void requestLandShowList() {

		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_base_list");
		hm.put("page", page + "");
		// Page size is fixed at 10, and the page sent is whatever page holds at call time, so
		// refresh and loadMore set it before calling.
		hm.put("size", 10 + "");
		Task task = new Task(TaskType.TT_LAND_SHOW_LIST, hm);
		TaskService.newTask(task);
	}

	/**
	 * 获取并设置土司秀列表数据
	 */
	private void getLandShowList() {
		// Only this first load checks the cache; refresh and loadMore call requestLandShowList
		// directly, so pulls always go to the server. Example: module "7" on page 1 reads
		// "landShowDataBean71".
		if (mCache.getAsObject("landShowDataBean" + app_module_id + page) != null) {
			LandShowDataBean landShowDataBean = (LandShowDataBean) mCache
					.getAsObject("landShowDataBean" + app_module_id + page);
			setLandShowToListView(landShowDataBean);
		} else {
			requestLandShowList();
		}
	}

	/**
	 * 判断是否有缓存
	 */
	public boolean hasValue() {
		// True only when the current page has a cached bean whose list StringUtil.isEmpty does not
		// report as empty.
		if (mCache.getAsObject("landShowDataBean" + app_module_id + page) != null) {
			LandShowDataBean landShowDataBean = (LandShowDataBean) mCache
					.getAsObject("landShowDataBean" + app_module_id + page);
			List<LandShowBean> list = landShowDataBean.getList();
			if (!StringUtil.isEmpty(list)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		LandShowDataBean landShowDataBean;
		List<LandShowBean> list;
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_LAND_SHOW_LIST:
			switch (RespCode) {
			case 10000:
				landShowDataBean = (LandShowDataBean) params[2];
				list = landShowDataBean.getList();
				for (LandShowBean landShowBean : list) {
					// Each entry's cover_image_json string is parsed into a list of ImageJsonBean
					// and set on the entry before the bean is cached, so cache hits come back with
					// image lists already set.
					List<ImageJsonBean> imageList = GsonUtil.getInstance(null)
							.fromJson(landShowBean.getCover_image_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					landShowBean.setImageList(imageList);
				}
				mCache.put("landShowDataBean" + app_module_id + page,
						landShowDataBean);
				setLandShowToListView(landShowDataBean);
				break;
			case 10001:
				// 没有网络
				if (page > 1) {
					page--;
				}
				showRefreshButton(10001, null);
				break;
			case 10002:
				// 数据返回为空
				if (hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					if (page == 1) {
						showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				if (page > 1) {
					page--;
				}
				break;
			case 10003:
				// 业务错误,toast报错信息
				String errorMsg = (String) params[2];
				// The server's message is passed to showRefreshButton with code 10003.
				showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		}
	}

	/**
	 * 给ListView设置数据
	 */
	private void setLandShowToListView(LandShowDataBean bean) {
		List<LandShowBean> list = bean.getList();
		// Page 1 replaces the list contents, reusing the adapter when one exists; an empty first
		// page shows the 10002 refresh state instead.
		if (page == 1) {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new LandShowAdapter(_context, list,
							R.layout.land_show_list_item, imageLoader);
					pullToRefreshListView.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
				closeDataToast();
			} else {
				showRefreshButton(10002, null);
			}
		} else {
			if (list != null && list.size() > 0) {
				// Pages after 1 append to the adapter that page 1 created, or create it.
				if (adapter == null) {
					adapter = new LandShowAdapter(_context, list,
							R.layout.land_show_list_item, imageLoader);
					pullToRefreshListView.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {
				// An empty later page is reported with a toast and the entries already shown stay
				// in place.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}
	}

	/**
	 * 刷新按钮处理回调
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Resetting to 1 makes the reply take the replace branch of setLandShowToListView and
		// sends the cache write to the page-1 key.
		page = 1;
		requestLandShowList();
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// page is raised before the request, and getBackData lowers it again on codes 10001 and
		// 10002.
		page++;
		requestLandShowList();
	}

	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The sleep only delays the reload; the task returns nothing, and onPostExecute
				// runs refresh on the UI thread and then ends the pull indicator.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			pullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Same one-second delay for the bottom pull, after which loadMore asks for the
				// next page.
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
}
