/*
 * Shows a paged list of recommended cards and opens a card's detail screen when a row is tapped.
 * initData reads the module id, shows the loading view and calls getCardList. getCardList renders
 * a cached page if one exists, and otherwise sends a TT_CARD_LIST task. The reply arrives in
 * getBackData, which parses each card's image JSON, caches the page and passes it to
 * setCardToListView. Pull-down and pull-up on the list go through one-second AsyncTasks to refresh
 * and loadMore, which change the inherited page counter before requesting. Both the cache key and
 * whether the list is replaced or appended to depend on that counter.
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
import com.pellarex.zzorenda.bean.response.card.CardBean;
import com.pellarex.zzorenda.bean.response.card.CardDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CardAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CardActivity extends BaseBussActivity {

	/**
	 * 列表
	 */
	private PullToRefreshListView pullToRefreshListView;
	private CardAdapter adapter;
	/**
	 * 系统版块id
	 */
	private String app_module_id;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.card);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_card);
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		app_module_id = intent.getStringExtra("app_module_id");
		// 显示loading
		showDataLoad();
		// 去请求数据
		getCardList();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		// 【设置列表点击事件】
		pullToRefreshListView.setOnItemClickListener(ItemClickListener);
	}

	private void getCardList() {
		// The cache key joins the module id and the current page, so app_module_id "7" and page 1
		// give "cardDataBean71". A hit renders without a network request, so the initial load only
		// reaches the server for pages not yet cached.
		if (mCache.getAsObject("cardDataBean" + app_module_id + page) != null) {
			CardDataBean cardDataBean = (CardDataBean) mCache.getAsObject("cardDataBean" + app_module_id + page);
			setCardToListView(cardDataBean);
		} else {
			requestCardList();
		}
	}

	/**
	 * Reports whether the cached bean for the current page has a non-empty list. getBackData uses
	 * this on a 10002 reply to choose between a toast and the refresh view.
	 */
	public boolean hasValue() {
		boolean result = false;
		if (mCache.getAsObject("cardDataBean" + app_module_id + page) != null) {
			CardDataBean cardDataBean = (CardDataBean) mCache.getAsObject("cardDataBean" + app_module_id + page);
			List<CardBean> list = cardDataBean.getList();
			if (!StringUtil.isEmpty(list)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		CardDataBean cardDataBean;
		switch (Type) {
			case TaskType.TT_CARD_LIST: {
				switch (RespCode) {
					// Code 10000 carries a CardDataBean in params[2] and 10003 carries a message
					// string there; 10001 and 10002 read nothing beyond the code.
					case 10000:
						cardDataBean = (CardDataBean) params[2];
						List<CardBean> list = cardDataBean.getList();
						// Each card's cover_image_json string is parsed into ImageJsonBean objects
						// before caching, so pages read back from the cache already carry image
						// lists for the adapter.
						for (CardBean cardBean : list) {
							List<ImageJsonBean> imageList = (List) GsonUtil.getInstance(null).fromJson(cardBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
							}.getType());
							cardBean.setImageList(imageList);
						}
						mCache.put("cardDataBean" + app_module_id + page, cardDataBean);
						setCardToListView(cardDataBean);
						break;
					case 10001:
						showRefreshButton(10001, null);
						break;
					case 10002:
						if (hasValue()) {
							if (!NetUtil.checkNet(_context)) {
								AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
							}
						} else {
							if (page == 1) {
								showRefreshButton(10001, null);
							} else {
								AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
							}
						}
						// loadMore increments page before requesting, so rolling it back here lets
						// the next pull-up ask for the same page again. Page 1 is never lowered.
						if (page > 1) {
							page--;
						}

						break;
					case 10003:
						String errorMsg = (String) params[2];
						showRefreshButton(10003, errorMsg);
						if (page > 1) {
							page--;
						}
						break;
				}

			}
				break;

			default:
				break;
		}
	}

	/**
	 * On page 1 the adapter contents are replaced, or the adapter is created on first use, and the
	 * loading view is closed; later pages are appended. An empty page 1 shows the 10002 refresh
	 * view, while an empty later page only shows a toast and leaves the list as it is.
	 */
	private void setCardToListView(CardDataBean cardDataBean) {
		List<CardBean> list = cardDataBean.getList();
		if (page == 1) {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new CardAdapter(_context, list, R.layout.card_list_item, imageLoader);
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
				if (adapter == null) {
					adapter = new CardAdapter(_context, list, R.layout.card_list_item, imageLoader);
					pullToRefreshListView.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {
				// 数据加载完了
				AndroidUtil.showToastShort(_context, "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
			}
		}

	}

	/**
	 * 【请求推荐卡片列表】
	 */
	private void requestCardList() {
		// Only page and a size of 10 per page are sent; the result comes back later through
		// getBackData with type TT_CARD_LIST.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommend_card");
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_CARD_LIST, hm);
		TaskService.newTask(task);
	}

	// 刷新
	@Override
	public void refresh() {
		super.refresh();
		// Resetting to page 1 and calling requestCardList directly skips the cache, so a pull-down
		// always refetches. The reply then replaces the list and overwrites the cached first page.
		page = 1;
		requestCardList();
	}

	// 加载更多
	public void loadMore() {
		page++;
		requestCardList();
	}

	// 上拉、下拉控件完成刷新时
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Sleeps one second off the UI thread. onPostExecute then runs on the UI thread, starts
		 * the refresh and hides the pull header.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			// 停止刷新
			pullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Uses the same one-second delay as GetDataTopTask, but ends by requesting the next page.
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			loadMore();
			// 停止刷新
			pullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Passes the tapped card's name, mcd_id and this screen's app_module_id to CardInfoActivity,
	 * which keys its own cache on mcd_id and app_module_id.
	 */
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 执行跳转
			CardBean bean = (CardBean) parent.getItemAtPosition(position);// 所点击的item对应的CardBean对象
			Intent intent = new Intent(_context, CardInfoActivity.class);
			intent.putExtra("ModuleName", bean.getName());
			intent.putExtra("mcd_id", bean.getMcd_id());
			intent.putExtra("app_module_id", app_module_id);// 上一个activity传来的系统版块板块id
			startActivity(intent);
			animNext();
		}
	};

	/**
	 * 拉动列表监听器
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// With Mode.BOTH the same listener fires for both directions. A visible header means a
			// pull-down, which refreshes; otherwise it was a pull-up, which loads more.
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

}
