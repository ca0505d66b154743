/*
 * Shows a paged grid of tribes for one org_id, with pull-down refresh and pull-up load-more.
 * initData puts up the loading view and calls getData, which renders a cached TribeBean for the
 * current tag and page, or else builds a TT_MAIN_TRIBE_LIST_ZHENGZHOU task for TaskService. A
 * TribeBean handed to getRequestTribeList is cached under that key and rendered by
 * setVauleToGridView, which replaces the items on page 1 and appends them on later pages. The
 * inherited page counter is shared state: refresh sets it to 1, loadMore raises it by one, and
 * both then request that page. A tapped cell opens TribeInfoActivity with that tribe's name and
 * id.
 */
package com.pellarex.zzorenda.ui.fragment.sub.tribe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

/**
 * 郑州社区
 */
public class ZhengzhouTribeFragment extends BaseFragment{
	
	private PullToRefreshGridView gv_tribe;		//社区列表GridView
	private TribeAdapter adapter;  //适配器
	/**
	 * Only forwarded to TribeInfoActivity as a Serializable extra; nothing here reads it.
	 */
	private List<GroupBean> groupList;
	/**
	 * Combined with page in the cache key, keeping cached pages apart for fragments with different
	 * tag values.
	 */
	private int tag;
	/**
	 * Used both as the org_id request parameter and as an extra for TribeInfoActivity.
	 */
	private String org_id;
	private String app_module_id;
	
	/**
	 * Here org_id, tag, groupList and app_module_id stay null or 0. BaseActivity keeps Android
	 * from recreating the fragment through this constructor.
	 */
	public ZhengzhouTribeFragment(){
		
	}

	public ZhengzhouTribeFragment(Context context, Integer containerViewId,
			ImageLoader imageloader, String org_id, int tag, List<GroupBean> groupList,String app_module_id) {
		super(context, containerViewId, imageloader);
		this.org_id = org_id;
		this.tag = tag;
		this.groupList = groupList;
		this.app_module_id = app_module_id;
	}
	
	/**
	 *	初始化View
	 */
	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		getFragName(this);
		initDataToastView(v);
		// Must be assigned before BindComponentEvent, which uses gv_tribe without checking for
		// null; setVauleToGridView checks it instead.
		gv_tribe = (PullToRefreshGridView) v.findViewById(R.id.gv_tribe);
	}

	@Override
	protected void initData() {
		super.initData();
		showDataLoad();
		// With the loading view already up, getData either renders a cached page directly or sends
		// a request.
		getData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		//设置刷新模式
		gv_tribe.setMode(PullToRefreshBase.Mode.BOTH);  
		// With BOTH set, pulls from either end reach this listener, which checks isHeaderShown to
		// pick refresh or load-more.
		gv_tribe.setOnRefreshListener(onRefreshListener);
		gv_tribe.setOnItemClickListener(ItemClickListener); 
	}
	
	/**
	 * 加载缓存
	 */
	public void getData() {
		//判断缓存
		if (mCache.getAsObject("cachaTribe"+tag+page) != null) {
			// Example key: tag 2 and page 4 give "cachaTribe24". On a hit no request is made for
			// this page.
			TribeBean cachaTribe = (TribeBean) mCache.getAsObject("cachaTribe"+tag+page);
			setVauleToGridView(cachaTribe);
		}else{
			//提交请求
			RequestTribeList(); //发送请求社区数据
		}
	}
	/**
	 * 判断是否有值
	 */
	public boolean hasValue(){
		boolean hasValue = false;
		
		// Reads only the cache: true when a bean exists for the current tag and page and
		// StringUtil.isEmpty does not report its list as empty.
		if (mCache.getAsObject("cachaTribe"+tag+page) != null) {
			TribeBean cachaTribe = (TribeBean) mCache.getAsObject("cachaTribe"+tag+page);
			List<SettlementBean> list = cachaTribe.getList();
			if (!StringUtil.isEmpty(list)) {
				hasValue = true;
			}
		}
		return hasValue;
	}
	
	/**
	 * 获取社区列表
	 */
	public void getRequestTribeList(TribeBean tribeBean){
		// Caching under the current page before rendering lets a later getData for the same tag
		// and page skip the request.
		mCache.put("cachaTribe"+tag+page, tribeBean,-1);
		setVauleToGridView(tribeBean);
	}
	/**
	 * 请求社区列表
	 */
	public void RequestTribeList(){
		// The request carries action get_tribe_list, org_id, the current page and a page size of
		// 12.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_list");
		hm.put("org_id", org_id);
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(12));
		Task task = new Task(TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU, hm);  //获取社区基本信息列表
		TaskService.newTask(task);
	}
	/**
	 * 为GridView设定值
	 */
	private void setVauleToGridView(TribeBean tribeBean){
		// A page that the device's turn left unmade shows nothing yet; its initData shows the
		// cached list once it is made.
		if (gv_tribe == null) {
			return;
		}
		// Nothing happens for a null bean.
		if (tribeBean != null) {
			List<SettlementBean> list = tribeBean.getList();
			//判断是否是第一页
			if (page == 1) {
				// On page 1 an empty list does not clear the adapter; it shows the refresh button,
				// so earlier items stay visible.
				if (list != null&& list.size() > 0) {
					// The adapter is created on the first non-empty page and reused afterwards.
					if (adapter == null) {
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item,
								imageLoader);
						gv_tribe.setAdapter(adapter);
					
					} else {
						adapter.clearAll();
						adapter.add(list);
					}
					//关闭提示
					closeDataToast();
				}else{
					 showRefreshButton(10002,null);
				}
			} else {
				// Later pages are appended to the existing adapter; an empty list just shows a
				// short toast that loading is complete, while page stays at its incremented value.
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new TribeAdapter(context, list,
								R.layout.fm_tribe_grid_item,
								imageLoader);
						gv_tribe.setAdapter(adapter);
					} else {
						adapter.add(list);
					}
				}else{
					AndroidUtil.showToastShort(context, "数据加载完毕");
				}
			}
			
		}
	}
	/**
	 * 点击事件,列表点击事件
	 */
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItemAtPosition must return a SettlementBean here; its name and id become the
			// ModuleName and tribe_id extras.
			SettlementBean settlementBean = (SettlementBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, TribeInfoActivity.class);
			intent.putExtra("ModuleName",settlementBean.getSettlement_name());
			intent.putExtra("tribe_id",settlementBean.getSettlement_id());
			intent.putExtra("org_id",org_id);
			intent.putExtra("groupList", (Serializable) groupList);
			intent.putExtra("app_module_id",app_module_id);
			startActivity(intent);
			animNext();
		}
	};
	
	/**
	 * 刷新事件
	 */
	private PullToRefreshBase.OnRefreshListener<GridView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView) {  
			// isHeaderShown separates the two gestures: header means reload from page 1, footer
			// means fetch the next page.
			if (refreshView.isHeaderShown()) {  // 头部 下拉刷新数据 
				new GetDataTopTask().execute();
			} else {   // 底部 上拉加载数据
				new GetDataBottomTask().execute();
			}
		}
	};
	/**
	 * 
	 * 刷新加载  下拉
	 *
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The one-second wait runs off the UI thread. The data is then refreshed on the UI
				// thread in onPostExecute, which also closes the indicator.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();          // 刷新数据
			gv_tribe.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 
	 * 加载更多   上拉加载
	 *
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// As in the top task, the pause runs off the UI thread; loadMore and
				// onRefreshComplete follow on the UI thread in onPostExecute.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			loadMore();  // 加载更多 
			gv_tribe.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * 刷新
	 */
	public void refresh() {
		super.refresh();
		// Resetting page after super.refresh means the returned list is treated as page 1 and
		// replaces the grid.
		page = 1;
		RequestTribeList();  
	}
	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Example: page 1 becomes 2 and that page is requested; RequestTribeList never checks the
		// cache first.
		page++;
		RequestTribeList();   
	}
}
