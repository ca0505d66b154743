/*
 * Shows a store page with four horizontally paged sections, each filled from one entry of a
 * recommendation list matched by module ID. On start it reads two cached objects, the group list
 * and the recommendation list, and sends a network task for whichever is missing. The public
 * methods getBackGroupData and getBackStoreData take fetched lists, write them to the cache and
 * then update the group field or the pagers. A pull-down refresh sends both requests again without
 * looking at the cache. The group list is kept in a field so it can be handed to each pager
 * adapter and to the screen opened by the first section's more button.
 */
package com.pellarex.zzorenda.ui.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.component.MyViewPage;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipActivity;
import com.pellarex.zzorenda.ui.adapter.sub.HomePagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Views are looked up in initView, filled in initData and wired in BindComponentEvent, so initView
 * must run before the other two, which use the fields it sets.
 */
public class StoreFragment extends BaseFragment {
	private PullToRefreshScrollView mPullScrollView; // 下拉刷新
	// 活动
	private MyViewPage vp_fm_act_pager;
	private ImageView btn_fm_act_more;
	private TextView tv_fm_act_name;
	private CirclePageIndicator cpi_fm_act_pager;
	// 会卡
	private MyViewPage vp_fm_card_pager;
	private ImageView btn_fm_card_more;
	private TextView tv_fm_card_name;
	private CirclePageIndicator cpi_fm_card_pager;
	// 聚地
	private MyViewPage vp_fm_landshow_pager;
	private ImageView btn_fm_landshow_more;
	private TextView tv_fm_landshow_name;
	private CirclePageIndicator cpi_fm_landshow_pager;
	// 会员体验
	private MyViewPage vp_fm_vip_pager;
	private ImageView btn_fm_vip_more;
	private TextView tv_fm_vip_name;
	private CirclePageIndicator cpi_fm_vip_pager;
	
	/**
	 * Replaced for each section in setVauleToView, so after a pass it holds only the last
	 * section's adapter; each pager keeps its own.
	 */
	private HomePagerAdapter adapter; // viewpager adapter
	/**
	 * Set from each bean in setVauleToView and compared there against the four section IDs.
	 */
	private String app_module_id; // 应用模块ID
	/**
	 * Null until getGroupData finds a cache entry or getBackGroupData runs; whatever it holds at
	 * that moment is what the adapters and the first more button receive.
	 */
	private List<GroupBean> groupList; // 分组列表

	public StoreFragment() {
		super();
	}

	/**
	 * The context and imageLoader used below are not declared in this class, so they come from
	 * BaseFragment.
	 */
	public StoreFragment(Context context, Integer layoutId,
			ImageLoader imageLoader) {
		super(context, layoutId, imageLoader);
	}

	@Override
	protected void initView(View rootView, Bundle saveInstance) {
		super.initView(rootView, saveInstance);
		getFragName(this);
		initDataToastView(rootView);
		mPullScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.mPullScrollView);
		vp_fm_act_pager = (MyViewPage) rootView
				.findViewById(R.id.vp_fm_act_pager);
		vp_fm_card_pager = (MyViewPage) rootView
				.findViewById(R.id.vp_fm_card_pager);
		vp_fm_landshow_pager = (MyViewPage) rootView
				.findViewById(R.id.vp_fm_landshow_pager);
		vp_fm_vip_pager = (MyViewPage) rootView
				.findViewById(R.id.vp_fm_vip_pager);
		btn_fm_act_more = (ImageView) rootView
				.findViewById(R.id.btn_fm_act_more);
		btn_fm_card_more = (ImageView) rootView
				.findViewById(R.id.btn_fm_card_more);
		btn_fm_landshow_more = (ImageView) rootView
				.findViewById(R.id.btn_fm_landshow_more);
		btn_fm_vip_more = (ImageView) rootView
				.findViewById(R.id.btn_fm_vip_more);
		tv_fm_act_name = (TextView) rootView.findViewById(R.id.tv_fm_act_name);
		tv_fm_card_name = (TextView) rootView
				.findViewById(R.id.tv_fm_card_name);
		tv_fm_landshow_name = (TextView) rootView
				.findViewById(R.id.tv_fm_landshow_name);
		tv_fm_vip_name = (TextView) rootView.findViewById(R.id.tv_fm_vip_name);
		cpi_fm_act_pager = (CirclePageIndicator) rootView
				.findViewById(R.id.cpi_fm_act_pager);
		cpi_fm_card_pager = (CirclePageIndicator) rootView
				.findViewById(R.id.cpi_fm_card_pager);
		cpi_fm_landshow_pager = (CirclePageIndicator) rootView
				.findViewById(R.id.cpi_fm_landshow_pager);
		cpi_fm_vip_pager = (CirclePageIndicator) rootView
				.findViewById(R.id.cpi_fm_vip_pager);
	}

	@Override
	protected void initData() {
		super.initData();
		tv_fm_act_name.setText("推荐活动");
		tv_fm_card_name.setText("会卡推荐");
		tv_fm_landshow_name.setText("聚地展示");
		tv_fm_vip_name.setText("会员体验");

		// 显示加载条
		showDataLoad();

		// ------------------------ 获取缓存 ------------------------------
		getGroupData(); // 获取分组数据
		// Runs after getGroupData so that, when both lists are cached, groupList is already set
		// before setVauleToView passes it to the adapters. closeDataToast is only reached through
		// setVauleToView, so with no store cache the loading view stays until getBackStoreData
		// runs.
		getStoreData(); // 获取商家数据

	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		// 上下拉
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// PULL_FROM_START allows only the pull-down gesture; each pull starts a GetDataTask.
		mPullScrollView.setOnRefreshListener(onRefreshListener);

		btn_fm_act_more.setOnClickListener(onClickListener);
		btn_fm_card_more.setOnClickListener(onClickListener);
		btn_fm_landshow_more.setOnClickListener(onClickListener);
		btn_fm_vip_more.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each more button opens its section's list screen with the same module ID that
			// setVauleToView matches for that section; only the first also passes groupList and a
			// type of 2. An ID matching no case opens nothing, but animNext still runs.
			switch (view.getId()) {
			case R.id.btn_fm_act_more:
				Intent intent = new Intent(context, ActActivity.class);
				// The cast needs the list's runtime class to be Serializable, otherwise it throws
				// ClassCastException.
				intent.putExtra("groupList", (Serializable) groupList);
				intent.putExtra("type", 2);
				intent.putExtra("app_module_id", "DITEM000000000000581");
				intent.putExtra("ModuleName", "活动推荐");
				startActivity(intent);
				break;
			case R.id.btn_fm_card_more:
				Intent intent2 = new Intent(context, CardActivity.class);
				intent2.putExtra("ModuleName", "会卡推荐");
				intent2.putExtra("app_module_id", "DITEM000000000000584");
				startActivity(intent2);
				break;
			case R.id.btn_fm_landshow_more:
				Intent intent3 = new Intent(context, LandShowActivity.class);
				intent3.putExtra("ModuleName", "聚地展示");
				intent3.putExtra("app_module_id", "DITEM000000000000585");
				startActivity(intent3);
				break;
			case R.id.btn_fm_vip_more:
				Intent intent4 = new Intent(context, VipActivity.class);
				intent4.putExtra("app_module_id", "DITEM000000000000586");
				intent4.putExtra("ModuleName", "会员体验");
				startActivity(intent4);
				break;
			}
			animNext();
		}
	};

	/**
	 * Pulltorefresh listener
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// A new task is made per pull, since an AsyncTask instance can only be executed once.
			new GetDataTask().execute();
		}
	};

	// 下拉刷新
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Waits one second before refresh(); an interrupt skips refresh() but the task
				// still completes and ends the pull animation.
				Thread.sleep(1000);
				refresh();
			} catch (InterruptedException e) {
			}
			// The result is not used; onPostExecute only ends the refresh.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the UI thread once doInBackground returns and stops the pull indicator.
			mPullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	// ****************************** 发送获取门店信息请求 ****************************
	/**
	 * 发送获取门店信息请求
	 */
	public void requestGroupData() {
		// Sends act=get_top_dept as a TT_MAIN_GROUP task to TaskService; nothing is returned here.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept");
		Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
		TaskService.newTask(task);
	}

	// ****************************** 发送获取推荐数据请求 ****************************
	/**
	 * 发送获取推荐数据请求
	 */
	private void requestStoreData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommended");
		// The four section IDs go in one comma-separated value; they must match the IDs checked in
		// setVauleToView and sent by the more buttons, or a section stays empty.
		hm.put("m_ids", "DITEM000000000000581,DITEM000000000000584,DITEM000000000000585,DITEM000000000000586");
		Task task = new Task(TaskType.TT_MAIN_STORE, hm);
		TaskService.newTask(task);
	}

	// ****************************** 处理分组数据 ****************************

	/**
	 * 获取分组默认数据
	 */
	public void getGroupData() {
		// The cached object is read once for the null test and again for the value; a null entry
		// sends a network request instead.
		if (mCache.getAsObject("cachaGroup") != null) {
			GroupCachaBean cachaGroup = (GroupCachaBean) mCache
					.getAsObject("cachaGroup");
			setGroupVaule(cachaGroup.getList());
		} else {
			requestGroupData();
		}
	}

	/**
	 * 获取分组数据
	 */
	public void getBackGroupData(List<GroupBean> list) {
		GroupCachaBean cachaGroup = new GroupCachaBean(list);
		// Stored under the key getGroupData reads, replacing any earlier group list.
		mCache.put("cachaGroup", cachaGroup, -1);
		setGroupVaule(list);
	}

	/**
	 * 设置分组值
	 */
	private void setGroupVaule(List<GroupBean> list) {
		groupList = list;
	}

	// ****************************** 处理商家数据 ****************************

	/**
	 * 获取商家数据
	 */
	public void getStoreData() {
		// Unlike hasValue, a cached but empty list still goes to setVauleToView, which then builds
		// no pagers and only closes the loading view.
		if (mCache.getAsObject("cachaStore") != null) {
			HomeCachaBean cachaStore = (HomeCachaBean) mCache
					.getAsObject("cachaStore");
			setVauleToView(cachaStore.getList());
		} else {
			requestStoreData();
		}
	}

	/**
	 * 是否有缓存数据
	 */
	public boolean hasValue() {
		// True only when a cached recommendation list exists and StringUtil.isEmpty reports it as
		// not empty; a missing entry or an empty list gives false.
		boolean bfalse = false;
		if (mCache.getAsObject("cachaStore") != null) {
			HomeCachaBean cachaStore = (HomeCachaBean) mCache
					.getAsObject("cachaStore");
			List<HomeBean> list = cachaStore.getList();
			if(!StringUtil.isEmpty(list)){
				bfalse = true;
			}
		}
		return bfalse;
	}

	/**
	 * 获取商家数据
	 */
	public void getBackStoreData(List<HomeBean> list) {
		HomeCachaBean cachaStore = new HomeCachaBean(list);
		// Stored under the key getStoreData and hasValue read, replacing any earlier list.
		mCache.put("cachaStore", cachaStore, -1);
		setVauleToView(list);
	}

	/**
	 * 根据应用模块ID展示信息
	 */
	public void setVauleToView(List<HomeBean> list) {
		// Each bean is matched by module ID to one of four sections; a bean with an unknown ID is
		// skipped, and a later bean with the same ID replaces the earlier adapter. Example: a list
		// holding only beans for the first and last requested IDs fills the activity and member
		// sections and leaves the other two as they were.
		for (HomeBean bean : list) {
			app_module_id = bean.getApp_module_id();
			List<HomeModuleBean> moduleList = bean.getList();
			int type = 0; // 判断是属于哪一项的，2:活动、5：会卡、6：聚地、7：会员体验
			if (app_module_id.equals("DITEM000000000000581")) {
				type = 2;
				// An empty module list skips this section and keeps whatever adapter it already
				// had.
				if (StringUtil.isEmpty(moduleList))
					continue;
				adapter = new HomePagerAdapter(context, moduleList,
						R.layout.fm_home_list_item_viewpage_item,
						app_module_id, type, groupList, imageLoader);
				vp_fm_act_pager.setAdapter(adapter);
				cpi_fm_act_pager.setViewPager(vp_fm_act_pager);
				setViewPagerScroll(vp_fm_act_pager, moduleList);
			} else if (app_module_id.equals("DITEM000000000000584")) {
				type = 5;
				if (StringUtil.isEmpty(moduleList))
					continue;
				adapter = new HomePagerAdapter(context, moduleList,
						R.layout.fm_home_list_item_viewpage_item,
						app_module_id, type, groupList, imageLoader);
				vp_fm_card_pager.setAdapter(adapter);
				cpi_fm_card_pager.setViewPager(vp_fm_card_pager);
				setViewPagerScroll(vp_fm_card_pager, moduleList);
			} else if (app_module_id.equals("DITEM000000000000585")) {
				type = 6;
				if (StringUtil.isEmpty(moduleList))
					continue;
				adapter = new HomePagerAdapter(context, moduleList,
						R.layout.fm_home_list_item_viewpage_item,
						app_module_id, type, groupList, imageLoader);
				vp_fm_landshow_pager.setAdapter(adapter);
				cpi_fm_landshow_pager.setViewPager(vp_fm_landshow_pager);
				setViewPagerScroll(vp_fm_landshow_pager, moduleList);
			} else if (app_module_id.equals("DITEM000000000000586")) {
				type = 7;
				if (StringUtil.isEmpty(moduleList))
					continue;
				adapter = new HomePagerAdapter(context, moduleList,
						R.layout.fm_home_list_item_viewpage_item,
						app_module_id, type, groupList, imageLoader);
				vp_fm_vip_pager.setAdapter(adapter);
				cpi_fm_vip_pager.setViewPager(vp_fm_vip_pager);
				setViewPagerScroll(vp_fm_vip_pager, moduleList);
			}
		}

		// Closes the loading view after the loop, even when no bean matched any section.
		closeDataToast();
	}

	@Override
	public void refresh() {
		// Skips the cache checks used in initData and always sends both requests.
		super.refresh();
		// 获取网络数据
		requestGroupData(); // 获取分组
		requestStoreData(); // 获取商店
	}

}
