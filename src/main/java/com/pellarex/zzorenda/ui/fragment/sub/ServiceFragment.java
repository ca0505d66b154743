/*
 * Shows a service screen with two swipeable pagers of recommended items, a grid of weekly
 * highlight images and a pull-to-refresh wrapper, and fills them from a shared cache or from
 * network tasks. On start, initData reads the group list, the recommendation list and the
 * highlight list from mCache under fixed keys, and queues a TaskService request only for a key
 * that is missing. Each response handler stores its list back under the same key and then renders
 * it, so later starts render from the cache. A pull gesture waits about a second on a background
 * thread, then asks for recommendations and highlights again without checking the cache.
 */
package com.pellarex.zzorenda.ui.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.group.GroupCachaBean;
import com.pellarex.zzorenda.bean.response.home.HomeBean;
import com.pellarex.zzorenda.bean.response.home.HomeCachaBean;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.bean.response.service.BaseBean;
import com.pellarex.zzorenda.bean.response.service.BaseCachaBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.component.MyViewPage;
import com.pellarex.zzorenda.component.NoScrollGridView;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardActivity;
import com.pellarex.zzorenda.ui.activity.sub.ImagePreviewActivity;
import com.pellarex.zzorenda.ui.adapter.sub.HomePagerAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.ServiceBaseAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ServiceFragment extends BaseFragment {

	private PullToRefreshScrollView mPullScrollView;
	// 推荐活动
	private MyViewPage vp_fm_act_pager;
	private CirclePageIndicator cpi_fm_act_pager;
	/**
	 * Holds whichever pager adapter was built last. setVauleToView reassigns it for each matching
	 * module, so after both pagers are filled it refers to the card pager's adapter.
	 */
	private HomePagerAdapter adapter;
	
	private TextView tv_fm_act_name;
	private ImageView btn_fm_act_more;
	// 会卡推荐
	private MyViewPage vp_fm_card_pager;
	private CirclePageIndicator cpi_fm_card_pager;

	private TextView tv_fm_card_name;
	private ImageView btn_fm_card_more;
	// 本周热点
	private NoScrollGridView gv_image;
	
	/**
	 * 组织信息
	 */
	private List<GroupBean> groupList;

	public ServiceFragment() {
	}
	
	public ServiceFragment(Context c, Integer id, ImageLoader loader) {
		super(c, id, loader);
	}
	


	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		this.getFragName(this);
		//初始化等待提示view
		this.initDataToastView(view);
		
		mPullScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.mPullScrollView);
		
		vp_fm_act_pager = (MyViewPage) view.findViewById(R.id.vp_fm_act_pager);
		vp_fm_card_pager = (MyViewPage) view.findViewById(R.id.vp_fm_card_pager);
		
		tv_fm_act_name = (TextView) view.findViewById(R.id.tv_fm_act_name);
		tv_fm_card_name = (TextView) view.findViewById(R.id.tv_fm_card_name);
		
		btn_fm_act_more = (ImageView) view.findViewById(R.id.btn_fm_act_more);
		btn_fm_card_more = (ImageView) view.findViewById(R.id.btn_fm_card_more);
		
		cpi_fm_act_pager = (CirclePageIndicator) view.findViewById(R.id.cpi_fm_act_pager);
		cpi_fm_card_pager = (CirclePageIndicator) view.findViewById(R.id.cpi_fm_card_pager);
		gv_image = (NoScrollGridView) view.findViewById(R.id.gv_image);
	}

	@Override
	protected void initData() {
		super.initData();
		
		// Both section titles are set in code rather than read from the response.
		tv_fm_act_name.setText("推荐活动");
		tv_fm_card_name.setText("会卡推荐");		
		
		// The loading view is shown before the three loads. setVauleToView and setVauleToGridView
		// both close it, so whichever list renders first hides it. Group data is read first so
		// that, on a cache hit, groupList is already set when the pager adapters receive it.
		this.showDataLoad();
		//获取组织信息
		this.getGroupData();
		//获取推荐服务数据
		this.getServiceData();
		//获取本周热点数据
		this.getBaseData();
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		// PULL_FROM_START allows a refresh only by pulling down from the top. The listener then
		// starts a GetDataTask.
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullScrollView.setOnRefreshListener(onRefreshListener);
		btn_fm_act_more.setOnClickListener(onClickListener);
		btn_fm_card_more.setOnClickListener(onClickListener);
		gv_image.setOnItemClickListener(onItemClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both "more" buttons share this listener. animNext runs after the switch for any
			// clicked view, including an id that matches neither case.
			switch (v.getId()) {
			// 查看更多推荐活动
			case R.id.btn_fm_act_more:
				Intent intentAct = new Intent(context, ActActivity.class);
				// groupList holds whatever getGroupData or getBackGroupData last stored, and stays
				// null until one of them sets it.
				intentAct.putExtra("groupList", (Serializable) groupList);
				intentAct.putExtra("type", 2);
				// These module ids are the same two requested in requestServiceData and matched in
				// setVauleToView, so each "more" screen opens the module shown in its pager.
				intentAct.putExtra("app_module_id", "DITEM000000000000581");
				intentAct.putExtra("ModuleName", "活动推荐");
				startActivity(intentAct);
				break;
			// 查看更多会卡
			case R.id.btn_fm_card_more:
				Intent intentCard = new Intent(context, CardActivity.class);
				intentCard.putExtra("ModuleName", "会卡推荐");
				intentCard.putExtra("app_module_id", "DITEM000000000000584");
				startActivity(intentCard);
				break;
			}
			ServiceFragment.this.animNext();
		}
	};
	
	
	
	/**
	 * GirdView 点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The cast expects the grid's items to be BaseBean, matching the list passed to
			// ServiceBaseAdapter in setVauleToGridView.
			BaseBean baseBean = (BaseBean) adapterView.getItemAtPosition(position);
			switch (adapterView.getId()) {
			// 查看服务图片
			case R.id.gv_image:
				//判断是否存在找图片，不存在则不跳转，集合无图片描述名称
				if(!StringUtil.isEmpty(baseBean.getImageList())){
					////跳转至服务大图预览
					Intent intentBase = new Intent(context, ImagePreviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("service_base_id", baseBean.getService_base_id());
					intentBase.putExtras(bundle);
					// Only service_base_id is passed to the preview, not the image list. The
					// screen is started for a result with request code 3000.
					startActivityForResult(intentBase, 3000);
					ServiceFragment.this.animNext();
				}else{
					//提示用户
					AndroidUtil.showToastShort(context, "该图片无法预览");
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	
	/***
	 * 请求数据
	 */
	
	

	/***
	 * 获取机构数据
	 */
	public void requestGroupData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept");
		// The parameters are wrapped in a task tagged TT_MAIN_GROUP and queued through
		// TaskService. The reply is not handled here.
		Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
		TaskService.newTask(task);
	}

	/**
	 * 可以读取缓存数据
	 */
	public void getGroupData() {
		// A cache hit skips the network. Only the presence of the wrapper object is checked, so a
		// cached empty list is still used and no request is made.
		if (mCache.getAsObject("cachaGroup") != null) {
			GroupCachaBean cachaGroup = (GroupCachaBean) mCache
					.getAsObject("cachaGroup");
			setGroupVaule(cachaGroup.getList());
		} else {
			requestGroupData();
		}
	}

	//获取返回数据
	public void getBackGroupData(List<GroupBean> list) {
		// The list is wrapped so it can be stored as one object under "cachaGroup", the key
		// getGroupData reads.
		GroupCachaBean cachaGroup = new GroupCachaBean(list);
		// 设置缓存
		mCache.put("cachaGroup", cachaGroup, -1);
		setGroupVaule(list);
	}
	
	//设置组织机构返回值
	private void setGroupVaule(List<GroupBean> list) {
		// This only stores the list and redraws nothing, so pagers already built keep the
		// groupList they were given.
		groupList = list;
	}
	
	
	/**
	 * 请求机构推荐数据
	 */
	public void requestServiceData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommended");
		// Both recommendation modules are asked for in one request as a comma-joined id list.
		// setVauleToView later splits the reply by each entry's module id.
		hm.put("m_ids", "DITEM000000000000581" + "," + "DITEM000000000000584");
		Task task = new Task(TaskType.TT_MAIN_SERVICE_LIST, hm);
		TaskService.newTask(task);
	}
	
	/***
	 * 请求本周热点数据
	 */
	public void requestBaseData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_service_base_list");
		hm.put("org_id", "");
		hm.put("page", String.valueOf(page));
		// page comes from the superclass. Size is fixed at 4 items per request.
		hm.put("size", String.valueOf(4));
		Task task = new Task(TaskType.TT_MAIN_SERVICE_BASE, hm);
		TaskService.newTask(task);
	}
	
	/**
	 * 获取服务列表数据
	 * 
	 */
	public void getServiceData() {
		if (mCache.getAsObject("cachaService") != null) {
			HomeCachaBean cachaService = (HomeCachaBean) mCache
					.getAsObject("cachaService");
			setVauleToView(cachaService.getList());
		} else {
			requestServiceData();
		}
	}
	
	/**
	 * 判断缓存数据是否存在
	 * @return
	 */
	public boolean hasValue(){
		boolean haveValue = false;
		// Returns true only when the cached wrapper exists and its list is non-empty. A missing
		// key or an empty list gives false. It reads the same key as getServiceData but renders
		// nothing.
		if (mCache.getAsObject("cachaService") != null) {
			HomeCachaBean cachaService = (HomeCachaBean) mCache
					.getAsObject("cachaService");
			List<HomeBean> list = cachaService.getList();
			if(!StringUtil.isEmpty(list)){
				haveValue = true;
			}
		} 
		 return haveValue;
	}

	/**
	 * 保存获取的服务信息 同时进行缓存
	 * 
	 * @param list
	 */
	public void getBackServiceData(List<HomeBean> list) {
		// Each call replaces the previous cached list, so a refresh overwrites older data before
		// rendering it.
		HomeCachaBean cachaService = new HomeCachaBean(list);
		// 设置缓存,不设置过期时间，永久不过期，
		mCache.put("cachaService", cachaService, -1);
		setVauleToView(list);
	}
	/**
	 * 数据渲染
	 * 
	 * @param serviceList
	 */
	public void setVauleToView(List<HomeBean> serviceList) {
		//关闭等待提示view
		this.closeDataToast();
		
		// serviceList must not be null, or the loop throws. For example, an entry with id ending
		// 581 fills the activity pager with module int 2, and one ending 584 fills the card pager
		// with 5. Any other id is skipped. An empty module list leaves its pager unchanged.
		for (HomeBean homeBean : serviceList) {
			int app_module_id_int = 0;
			String app_module_id = homeBean.getApp_module_id();
			List<HomeModuleBean> moduleList = homeBean.getList();

			if ("DITEM000000000000581".equals(app_module_id)) {
				app_module_id_int = 2;
				//判断推荐服务是否存在
				if (!StringUtil.isEmpty(moduleList)) {
					adapter = new HomePagerAdapter(context, moduleList,
							R.layout.fm_home_list_item_viewpage_item,app_module_id,app_module_id_int, groupList, imageLoader);
					vp_fm_act_pager.setAdapter(adapter);
					cpi_fm_act_pager.setViewPager(vp_fm_act_pager);
					setViewPagerScroll(vp_fm_act_pager, moduleList);
				}
			} else if ("DITEM000000000000584".equals(app_module_id)) {
				// The card branch mirrors the activity branch, with a different pager, indicator
				// and module int.
				app_module_id_int = 5;
				//判断推荐服务是否存在
				if (!StringUtil.isEmpty(moduleList)) {
					adapter = new HomePagerAdapter(context, moduleList,
							R.layout.fm_home_list_item_viewpage_item,app_module_id,app_module_id_int, groupList, imageLoader);
					vp_fm_card_pager.setAdapter(adapter);
					cpi_fm_card_pager.setViewPager(vp_fm_card_pager);
					setViewPagerScroll(vp_fm_card_pager, moduleList);
				}
				
			}
		}

	}
	
	
	/**
	 * 获取本周热点数据
	 */
	public void getBaseData() {
		// Same cache-or-request pattern as getGroupData, under the "cachaBase" key.
		if (mCache.getAsObject("cachaBase") != null) {
			BaseCachaBean cachaBase = (BaseCachaBean) mCache.getAsObject("cachaBase");
			setVauleToGridView(cachaBase.getList());
		} else {
			requestBaseData();
		}
	}

	public void responseBaseData(List<BaseBean> baseList) {
		BaseCachaBean cachaAct = new BaseCachaBean(baseList);
		// 设置缓存
		mCache.put("cachaBase", cachaAct, -1);
		// Renders from the wrapper's list, which is the same list received here.
		setVauleToGridView(cachaAct.getList());
	}

	private void setVauleToGridView(List<BaseBean> list) {
		//关闭等待提示view
		this.closeDataToast();
		
		// For an empty list no adapter is set, so whatever the grid showed before stays on screen
		// after a refresh.
		if (!StringUtil.isEmpty(list)) {
			gv_image.setAdapter(new ServiceBaseAdapter(context, list));
			
		}
	}
	
	
	/**
	 * 刷新获取数据
	 */
	@Override
	public void refresh() {
		// Only recommendations and highlights are requested again. Group data keeps its cached
		// value.
		super.refresh();
		// 加载推荐活动
		requestServiceData();

		requestBaseData();
	}
	
	
	/**
	 * Does no real work off the main thread. It sleeps about one second and returns null, and then
	 * onPostExecute on the main thread queues the requests and ends the pull animation.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// An interruption is ignored, and the task goes straight on to return.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// refresh only queues requests, so the new data arrives later through the response
			// handlers.
			ServiceFragment.this.refresh();
			// Call onRefreshComplete when the list has been refreshed.
			mPullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * 下拉刷新事件
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

			// A new task is created on each pull because an AsyncTask instance can be executed
			// only once.
			new GetDataTask().execute();
		}
	};

	


}
