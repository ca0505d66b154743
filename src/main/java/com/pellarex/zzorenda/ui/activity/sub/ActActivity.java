/*
 * Shows event lists for several cities as swipeable tabs and sends each city's network results
 * back to that city's page. It creates one fragment for each group whose name exactly matches one
 * of four fixed city names, and binds those fragments to a ViewPager and a tab indicator.
 * getBackData receives a message type, a response code and sometimes a payload, and chooses the
 * target fragment by message type. The chosen fragment then either gets the parsed list, shows its
 * refresh button, or a toast is shown. The four fragment fields are set only in initData, so
 * getBackData relies on initData having created the fragment for the city its message type names.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.base.TabPagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.ui.fragment.sub.act.BeijingActFragment;
import com.pellarex.zzorenda.ui.fragment.sub.act.JinanActFragment;
import com.pellarex.zzorenda.ui.fragment.sub.act.ShenzhenActFragment;
import com.pellarex.zzorenda.ui.fragment.sub.act.ZhengzhouActFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/********************************************************
 * 功能说明： 活动 Activity
 ********************************************************/

public class ActActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack{
	/** 指示面板       **/
   	private TabPageIndicator tpi_act;
   	/** viewpager          **/
   	private ViewPager vp_act;
   	/** adapter          **/
   	private TabPagerAdapter adapter;
   	/** 已有城市列表        **/
   	private List<GroupBean> groupList;
   	/** 模块ID        **/
	private String app_module_id;
	/** 活动类型        **/
	private int type;
	/** 存储活动列表fragment          **/
   	protected ArrayList<Fragment> fragments;
   	/** 北京活动Fragment        **/
   	private Fragment bjActFrag;
   	/** 郑州活动Fragment         **/
   	private Fragment zzActFrag;
   	/**  济南活动Fragment        **/
   	private Fragment jnActFrag;
   	/** 深圳活动Fragment         **/
   	private Fragment szActFrag;
	/** 活动fragment TAG     **/
   	private String TYPE_TAG = null;
   	/** 预告活动            **/
   	private String TYPE_FORECAST = "TYPE_FORECAST";
   	/** 回顾活动            **/
   	private String TYPE_REVIEW = "TYPE_REVIEW";

	/**
	 * Sets the shared tab_pager layout, which must be in place before initView can find tpi_tab
	 * and vp_tab in it.
	 */
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.tab_pager);
		// _context is set here because initData later passes it to every fragment it creates and
		// to the adapter.
		_context = this;
		
		setDisplayTitle(true);
		setOpenDataToast(false);

		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		tpi_act = (TabPageIndicator) findViewById(R.id.tpi_tab);
		vp_act = (ViewPager) findViewById(R.id.vp_tab);
	}

	/**
	 * Uses vp_act and tpi_act, so it depends on initView having already found both views.
	 */
	@Override
	public void initData() {
		super.initData();

		// Reads three extras: groupList as a Serializable list, app_module_id, and type; type
		// falls back to 0 when the extra is absent.
		intent = getIntent();
		// getSerializableExtra returns null when the extra is missing; the isEmpty check below
		// then decides whether any tabs are built.
		groupList = (List<GroupBean>) intent.getSerializableExtra("groupList");
		app_module_id = intent.getStringExtra("app_module_id");
		type = intent.getIntExtra("type", 0);
		
		// Only type 2 and type 3 set TYPE_TAG; any other type, including the default 0, leaves it
		// null, and that null is passed to every fragment.
		switch(type){
		case 2: //预告
			TYPE_TAG = TYPE_FORECAST;
			break;
		case 3: //回顾
			TYPE_TAG = TYPE_REVIEW;
			break;
		}

		// Tabs are built only when StringUtil.isEmpty reports a non-empty list; otherwise the
		// pager never gets an adapter.
		if (!StringUtil.isEmpty(groupList)){
			// Sized for every group because the number of name matches is known only after the
			// loop; slots past the last match stay null.
			String[] title = new String[groupList.size()];
			
			fragments = new ArrayList<Fragment>();
			
			// Only names matching one of the four cities get a fragment and a title. The index
			// passed to a fragment is its position in groupList, not in fragments.
			for(int i=0; i<groupList.size(); i++){
				// Fragment count before this group. It is used to tell whether this group added a
				// fragment, and as the slot for the title, so each title stays at the same index
				// as its fragment.
				int count = fragments.size();

				// Exact string match on the name. Each branch overwrites that city's field, so
				// with two groups of the same name both fragments go into the list but the field,
				// and therefore getBackData, reaches only the later one.
				if (groupList.get(i).getName().equals("北京")){
					// Each fragment gets its group's org_id, its groupList index, TYPE_TAG, type
					// and app_module_id; all four cities use the same fm_act layout.
					bjActFrag = new BeijingActFragment(_context, R.layout.fm_act, imageLoader, groupList.get(i).getOrg_id(), i, TYPE_TAG, type, app_module_id);
					fragments.add(bjActFrag);
				} else if (groupList.get(i).getName().equals("郑州")){
					zzActFrag = new ZhengzhouActFragment(_context, R.layout.fm_act, imageLoader, groupList.get(i).getOrg_id(), i, TYPE_TAG, type, app_module_id);
					fragments.add(zzActFrag);
				} else if (groupList.get(i).getName().equals("济南")){
					jnActFrag = new JinanActFragment(_context, R.layout.fm_act, imageLoader, groupList.get(i).getOrg_id(), i, TYPE_TAG, type, app_module_id);
					fragments.add(jnActFrag);
				} else if (groupList.get(i).getName().equals("深圳")){
					szActFrag = new ShenzhenActFragment(_context, R.layout.fm_act, imageLoader, groupList.get(i).getOrg_id(), i, TYPE_TAG, type, app_module_id);
					fragments.add(szActFrag);
				}
				// Example: groups [北京, 上海, 深圳] add fragments only for 北京 and 深圳, with count 0 and
				// then 1. 上海 matches no branch and leaves the size unchanged, so title becomes
				// [北京, 深圳, null].
				if (fragments.size() > count)
					title[count] = groupList.get(i).getName();
			}
			
			// copyOf trims the title array to the fragment count, turning [北京, 深圳, null] into [北京,
			// 深圳], so the adapter gets exactly one title per page.
			adapter = new TabPagerAdapter(_context, fragmentManager, fragments, Arrays.copyOf(title, fragments.size()));
			vp_act.setAdapter(adapter);
			// setViewPager needs the pager to already have an adapter, which is why it comes after
			// setAdapter.
			tpi_act.setViewPager(vp_act);
		}
	}

	/**
	 * Adds no event bindings beyond those of the base class.
	 */
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		
	}
	
	/**
	 * Left empty, so calls to it have no effect in this activity.
	 */
	@Override
	public void getResult(Object... param){
		
	}

	/**
	 * Left empty as well; nothing is done with the tag or the params.
	 */
	@Override
	public void doAction(boolean tag, Object... param) {
		
	}
	
   	@SuppressWarnings({ "unchecked", "rawtypes"})
	@Override
	public void getBackData(Object... params) {
   		// params[0] is the message type and params[1] the response code, both unboxed from
   		// Integer; params[2] is read only for codes 10000 (as a MapDataBean) and 10003 (as a
   		// String).
   		super.getBackData(params);
		int msgType = (Integer)params[0];
		int respCode = (Integer)params[1];
		MapDataBean mapDataBean;
		List<HomeMapBean> mapList;
		String errorMsg;
		// Eight message types are handled, two per city: forecast and review. Both types for a
		// city act on the same fragment field and use the same steps; only the Shenzhen review
		// case differs, in code 10002. Any other message type is ignored.
		switch (msgType) {
		case TaskType.TT_ACT_FORECAST_LIST_BEIJING: //北京活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				// Every item's image_json string is parsed into a list before the page is handed
				// to the fragment, so the fragment receives a fully parsed page.
				for (HomeMapBean homeMapBean : mapList){
					// The anonymous TypeToken subclass keeps the generic type List<ImageJsonBean>,
					// which a plain class literal would lose to erasure.
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				// The helper casts the field to BeijingActFragment, which is the only type
				// initData ever stores in bjActFrag.
				getRequestBJActListSucc(bjActFrag, mapDataBean);
				break;
			// Shows the fragment's refresh button with code 10001 and no message.
			case 10001:
				((BaseFragment) bjActFrag).showRefreshButton(10001, null);
				break;
			// The result depends on whether the fragment already holds data. If it does, the list
			// stays as it is and a toast appears only when NetUtil reports no network. If it does
			// not, page 1 shows the refresh button with code 10001 and later pages only show a
			// toast.
			case 10002:
				if (((BeijingActFragment) bjActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) bjActFrag).getPage() == 1){ //第一页
						((BeijingActFragment) bjActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				// Here params[2] is a String message, passed to the refresh button together with
				// code 10003.
				errorMsg = (String) params[2];
				((BaseFragment) bjActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// The Beijing review list is handled exactly like the forecast case above, on the same
		// bjActFrag.
		case TaskType.TT_ACT_REVIEW_LIST_BEIJING: //北京活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestBJActListSucc(bjActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) bjActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((BeijingActFragment) bjActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) bjActFrag).getPage() == 1){ //第一页
						((BeijingActFragment) bjActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) bjActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// Same steps as the Beijing cases, aimed at zzActFrag and passing parsed pages through the
		// Zhengzhou helper.
		case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU: //郑州活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestZZActListSucc(zzActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) zzActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((ZhengzhouActFragment) zzActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) zzActFrag).getPage() == 1){ //第一页
						((ZhengzhouActFragment) zzActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) zzActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// The Zhengzhou review results also go to zzActFrag, so forecast and review share one
		// page.
		case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU: //郑州活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestZZActListSucc(zzActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) zzActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((ZhengzhouActFragment) zzActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) zzActFrag).getPage() == 1){ //第一页
						((ZhengzhouActFragment) zzActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) zzActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// Same steps again for jnActFrag, passing parsed pages through the Jinan helper.
		case TaskType.TT_ACT_FORECAST_LIST_JINAN: //济南活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestJNActListSucc(jnActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) jnActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((JinanActFragment) jnActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) jnActFrag).getPage() == 1){ //第一页
						((JinanActFragment) jnActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) jnActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// The Jinan review results are handled identically, on the same jnActFrag.
		case TaskType.TT_ACT_REVIEW_LIST_JINAN: //济南活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestJNActListSucc(jnActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) jnActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((JinanActFragment) jnActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) jnActFrag).getPage() == 1){ //第一页
						((JinanActFragment) jnActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) jnActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// Same steps for szActFrag, passing parsed pages through the Shenzhen helper.
		case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN: //深圳活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestSZActListSucc(szActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) szActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((ShenzhenActFragment) szActFrag).hasValue()){
					if(!NetUtil.checkNet(_context))
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} else {
					if (((BaseFragment) szActFrag).getPage() == 1){ //第一页
						((ShenzhenActFragment) szActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				errorMsg = (String) params[2];
				((BaseFragment) szActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		// Matches the other cases except in code 10002, where the fragment's data toast is closed
		// first.
		case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN: //深圳活动列表
			switch(respCode){
			case 10000:
				mapDataBean = (MapDataBean) params[2];
				mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList){
					List<ImageJsonBean> lists = (List<ImageJsonBean>) GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					homeMapBean.setImageList(lists);
				}
				getRequestSZActListSucc(szActFrag, mapDataBean);
				break;
			case 10001:
				((BaseFragment) szActFrag).showRefreshButton(10001, null);
				break;
			case 10002:
				if (((ShenzhenActFragment) szActFrag).hasValue()){
					// When the fragment already holds data and the network is down, this case
					// alone calls closeDataToast on the fragment before showing the network toast;
					// every other city's 10002 case shows only the toast.
					if(!NetUtil.checkNet(_context)) {
						((BaseFragment) szActFrag).closeDataToast();
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					// With no data yet, page 1 shows the refresh button with code 10001, as in the
					// other cities.
					if (((BaseFragment) szActFrag).getPage() == 1){ //第一页
						((ShenzhenActFragment) szActFrag).showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003:
				// The error text from params[2] reaches the Shenzhen fragment's refresh button
				// unchanged, together with code 10003.
				errorMsg = (String) params[2];
				((BaseFragment) szActFrag).showRefreshButton(10003, errorMsg);
				break;
			}
			break;
				
		}
	}
   	
   	/********************************************************
	 * 功能说明：     北京活动列表请求成功
	 * @param frag
	 * @param mapDataBean
	 * 
	 ********************************************************/
    private void getRequestBJActListSucc(Fragment frag, MapDataBean mapDataBean) {
		((BeijingActFragment) frag).getRequestActList(mapDataBean);
	}
    
   	/********************************************************
	 * 功能说明：     郑州活动列表请求成功
	 * @param frag
	 * @param mapDataBean
	 * 
	 ********************************************************/
    private void getRequestZZActListSucc(Fragment frag, MapDataBean mapDataBean) {
		((ZhengzhouActFragment) frag).getRequestActList(mapDataBean);
	}
    
   	/********************************************************
	 * 功能说明：     济南活动列表请求成功
	 * @param frag
	 * @param mapDataBean
	 * 
	 ********************************************************/
    private void getRequestJNActListSucc(Fragment frag, MapDataBean mapDataBean) {
		((JinanActFragment) frag).getRequestActList(mapDataBean);
	}
    
   	/********************************************************
	 * 功能说明：     深圳活动列表请求成功
	 * @param frag
	 * @param mapDataBean
	 * 
	 ********************************************************/
    private void getRequestSZActListSucc(Fragment frag, MapDataBean mapDataBean) {
		((ShenzhenActFragment) frag).getRequestActList(mapDataBean);
	}
}
