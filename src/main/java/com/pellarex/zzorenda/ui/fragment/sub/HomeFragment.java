/*
 * Drives the home screen: three paged sections filled from a recommended-content response, plus a
 * map of forecast activities filtered by a five-position day selector. initData reads group and
 * home data from the cache when present, and requests home data on a cache miss; the getBack
 * methods store each response in the cache and render it. The seek bar, the plus and minus icons
 * and five day labels share currentProgress (0 to 100 in steps of 25) and days, and each selection
 * ends in a label click that recolors the labels, sets days and requests map data. Pull-to-refresh
 * waits one second and then requests all three data sets again.
 */
package com.pellarex.zzorenda.ui.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.group.GroupCachaBean;
import com.pellarex.zzorenda.bean.response.home.HomeBean;
import com.pellarex.zzorenda.bean.response.home.HomeCachaBean;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.component.MyViewPage;
import com.pellarex.zzorenda.component.VerticalSeekBar;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeActivity;
import com.pellarex.zzorenda.ui.adapter.sub.HomePagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.DateFormatTool;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private PullToRefreshScrollView mPullScrollView;
	private MyViewPage vp_fm_tribe_pager;
	private MyViewPage vp_fm_act_pager;
	private MyViewPage vp_fm_person_pager;
	private ImageView btn_fm_tribe_more;
	private ImageView btn_fm_act_more;
	private ImageView btn_fm_person_more;
	private TextView tv_fm_tribe_name;
	private TextView tv_fm_act_name;
	private TextView tv_fm_map_name;
	private TextView tv_fm_person_name;
	private CirclePageIndicator cpi_fm_tribe_pager;
	private CirclePageIndicator cpi_fm_act_pager;
	private CirclePageIndicator cpi_fm_person_pager;
	private MapView map_fm_home;
	private AMap mMap;
	private VerticalSeekBar mySeekBar;
	private ImageView iv_plus;
	private ImageView iv_sub;
	private TextView tv_five_days_later;
	private TextView tv_tomorrow;
	private TextView tv_today;
	private TextView tv_yesterday;
	private TextView tv_five_days_ago;
	private UiSettings mUiSettings;
	private Marker marker;
	/**
	 * Seek bar position of the selected day, one of 0, 25, 50, 75 or 100; the plus and minus icons
	 * step it by 25.
	 */
	private int currentProgress;
	/**
	 * Shared by every HomePagerAdapter built in setVauleToListView and by the tribe and activity
	 * "more" intents, so it must be loaded before home data is rendered.
	 */
	private List<GroupBean> groupList;
	/**
	 * Overwritten for each bean in setVauleToListView, so after a render it holds the last bean's
	 * module id.
	 */
	private String app_module_id;
	private HomePagerAdapter adapter;
	/**
	 * Sent as the "days" parameter of the forecast request; each label click sets it (4, 3, 0, -1
	 * or -2) and getBackHomeMapData uses it in the cache key.
	 */
	private int days = 0;

	public HomeFragment() {
		super();
	}

	public HomeFragment(Context context, Integer rootViewResId,
			ImageLoader imageLoader) {
		super(context, rootViewResId, imageLoader);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		getFragName(this);
		initDataToastView(view);
		mPullScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.mPullScrollView);
		vp_fm_tribe_pager = (MyViewPage) view
				.findViewById(R.id.vp_fm_tribe_pager);
		vp_fm_act_pager = (MyViewPage) view.findViewById(R.id.vp_fm_act_pager);
		vp_fm_person_pager = (MyViewPage) view
				.findViewById(R.id.vp_fm_person_pager);
		btn_fm_tribe_more = (ImageView) view
				.findViewById(R.id.btn_fm_tribe_more);
		btn_fm_act_more = (ImageView) view.findViewById(R.id.btn_fm_act_more);
		btn_fm_person_more = (ImageView) view
				.findViewById(R.id.btn_fm_person_more);
		tv_fm_tribe_name = (TextView) view.findViewById(R.id.tv_fm_tribe_name);
		tv_fm_act_name = (TextView) view.findViewById(R.id.tv_fm_act_name);
		tv_fm_person_name = (TextView) view
				.findViewById(R.id.tv_fm_person_name);
		tv_fm_map_name = (TextView) view.findViewById(R.id.tv_fm_map_name);
		cpi_fm_tribe_pager = (CirclePageIndicator) view
				.findViewById(R.id.cpi_fm_tribe_pager);
		cpi_fm_act_pager = (CirclePageIndicator) view
				.findViewById(R.id.cpi_fm_act_pager);
		cpi_fm_person_pager = (CirclePageIndicator) view
				.findViewById(R.id.cpi_fm_person_pager);

		map_fm_home = (MapView) view.findViewById(R.id.map_fm_home);
		// AMap's MapView must receive the host lifecycle calls; onCreate goes here and the resume,
		// pause, save and destroy overrides below forward the rest.
		map_fm_home.onCreate(savedInstanceState);

		mySeekBar = (VerticalSeekBar) view.findViewById(R.id.mySeekBar);
		iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
		iv_sub = (ImageView) view.findViewById(R.id.iv_sub);
		tv_five_days_later = (TextView) view
				.findViewById(R.id.tv_five_days_later);
		tv_tomorrow = (TextView) view.findViewById(R.id.tv_tomorrow);
		tv_today = (TextView) view.findViewById(R.id.tv_today);
		tv_yesterday = (TextView) view.findViewById(R.id.tv_yesterday);
		tv_five_days_ago = (TextView) view.findViewById(R.id.tv_five_days_ago);
	}

	@Override
	protected void initData() {
		super.initData();
		tv_fm_tribe_name.setText("推荐聚落");
		tv_fm_map_name.setText("活动预告");
		tv_fm_act_name.setText("活动回顾");
		tv_fm_person_name.setText("样板人物");

		showDataLoad();

		// Fetches the map and its settings once only, so running initData again reuses the same
		// AMap; BindComponentEvent relies on both being set here first.
		if (mMap == null) {
			mMap = map_fm_home.getMap();
			mUiSettings = mMap.getUiSettings();
		}
		
		// Group data is read before home data because setVauleToListView hands groupList to each
		// adapter it builds; a cache miss leaves groupList null until getBackGroupData runs.
		getGroupData();
		getHomeData();
		
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();

		mUiSettings.setScrollGesturesEnabled(true);
		// Scrolling the map stays on while pinch zoom is off, so the camera zoom comes only from
		// the bounds set in addMarkersToMap.
		mUiSettings.setZoomGesturesEnabled(false);
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullScrollView.setOnRefreshListener(onRefreshListener);

		btn_fm_tribe_more.setOnClickListener(onClickListener);
		btn_fm_act_more.setOnClickListener(onClickListener);
		btn_fm_person_more.setOnClickListener(onClickListener);
		iv_plus.setOnClickListener(onClickListener);
		iv_sub.setOnClickListener(onClickListener);
		tv_five_days_later.setOnClickListener(onClickListener);
		tv_tomorrow.setOnClickListener(onClickListener);
		tv_today.setOnClickListener(onClickListener);
		tv_yesterday.setOnClickListener(onClickListener);
		tv_five_days_ago.setOnClickListener(onClickListener);

		mMap.setOnMapTouchListener(onMapTouchListener);
		mMap.setOnInfoWindowClickListener(onInfoWindowClickListener);

		mySeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		// Two seconds after binding, a simulated click on today highlights it, sets days to 0 and
		// position 50, and sends the first forecast request.
		mySeekBar.postDelayed(new Runnable() {

			@Override
			public void run() {
				tv_today.performClick();
			}
		}, 2000);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The module id and title sent here are the same ones setVauleToListView uses for the
			// tribe pager, and groupList goes along as a Serializable extra.
			case R.id.btn_fm_tribe_more:
				Intent intent1 = new Intent(context, TribeActivity.class);
				intent1.putExtra("groupList", (Serializable) groupList);
				intent1.putExtra("app_module_id", "DITEM000000000000580");
				intent1.putExtra("ModuleName", "推荐聚落");
				startActivity(intent1);
				animNext();
				break;
			case R.id.btn_fm_act_more:
				Intent intent2 = new Intent(context, ActActivity.class);
				intent2.putExtra("groupList", (Serializable) groupList);
				intent2.putExtra("type", 3);
				intent2.putExtra("app_module_id", "DITEM000000000000582");
				intent2.putExtra("ModuleName", "活动回顾");
				startActivity(intent2);
				animNext();
				break;
			case R.id.btn_fm_person_more:
				Intent intent3 = new Intent(context, StylePersonActivity.class);
				intent3.putExtra("ModuleName", "样板人物");
				intent3.putExtra("app_module_id", "DITEM000000000000583");
				startActivity(intent3);
				animNext();
				break;
			// Steps one band up and replays that band's label click, for example 50 becomes 75 and
			// clicks tomorrow; at 100 nothing happens.
			case R.id.iv_plus:
				if (currentProgress < 100) {
					currentProgress += 25;
					switch (currentProgress) {

					case 0:
						tv_five_days_ago.performClick();
						break;
					case 25:
						tv_yesterday.performClick();
						break;
					case 50:
						tv_today.performClick();
						break;
					case 75:
						tv_tomorrow.performClick();
						break;
					case 100:
						tv_five_days_later.performClick();
						break;
					default:
						break;
					}
				}
				break;
			// Steps one band down the same way, for example 25 becomes 0 and clicks the
			// five-days-ago label; at 0 nothing happens.
			case R.id.iv_sub:
				if (currentProgress > 0) {
					currentProgress -= 25;
					switch (currentProgress) {

					case 0:
						tv_five_days_ago.performClick();
						break;
					case 25:
						tv_yesterday.performClick();
						break;
					case 50:
						tv_today.performClick();
						break;
					case 75:
						tv_tomorrow.performClick();
						break;
					case 100:
						tv_five_days_later.performClick();
						break;
					default:
						break;
					}
				}
				break;
			// Every label case follows the same order: reset all colors to black, set days and
			// position, move the seek bar, mark this label red, then request forecast data for the
			// new days value.
			case R.id.tv_five_days_later:
				restTextViewColor();
				days = 4;
				currentProgress = 100;
				mySeekBar.setProgress(currentProgress);
				tv_five_days_later.setTextColor(context.getResources().getColor(
						R.color.red));
				requestHomeMapData();
				break;
			case R.id.tv_tomorrow:
				restTextViewColor();
				days = 3;
				currentProgress = 75;
				mySeekBar.setProgress(currentProgress);
				tv_tomorrow.setTextColor(context.getResources().getColor(
						R.color.red));
				requestHomeMapData();
				break;
			case R.id.tv_today:
				restTextViewColor();
				days = 0;
				currentProgress = 50;
				mySeekBar.setProgress(currentProgress);
				tv_today.setTextColor(context.getResources().getColor(
						R.color.red));
				requestHomeMapData();
				break;
			case R.id.tv_yesterday:
				restTextViewColor();
				days = -1;
				currentProgress = 25;
				mySeekBar.setProgress(currentProgress);
				tv_yesterday.setTextColor(context.getResources().getColor(
						R.color.red));
				requestHomeMapData();
				break;
			case R.id.tv_five_days_ago:
				restTextViewColor();
				days = -2;
				currentProgress = 0;
				mySeekBar.setProgress(currentProgress);
				tv_five_days_ago.setTextColor(context.getResources().getColor(
						R.color.red));
				requestHomeMapData();
				break;
			}
		}
	};

	private AMap.OnInfoWindowClickListener onInfoWindowClickListener = new AMap.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick(Marker mark) {
			// The marker's object is the HomeMapBean attached in addMarkersToMap, which is how the
			// detail screen receives that activity's asd_id.
			HomeMapBean bean = (HomeMapBean) mark.getObject();
			Intent intent = new Intent(context, ActInfoActivity.class);
			intent.putExtra("ModuleName", "活动详情");
			intent.putExtra("type", 2);
			intent.putExtra("pk_id", bean.getAsd_id());
			intent.putExtra("app_module_id", "DITEM000000000000581");
			startActivity(intent);
			animNext();
		}
	};

	private AMap.OnMapTouchListener onMapTouchListener = new AMap.OnMapTouchListener() {

		@Override
		public void onTouch(MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// On each press inside the map, any earlier disallow-intercept request is cleared
				// so the scroll view and its parents can intercept touches again.
				mPullScrollView.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress is an int compared against half-step bounds, so each band snaps to the
			// nearest multiple of 25. For example, 60 lies between 37.5 and 62.5, so it snaps to
			// 50 and today. The outer bands include 0 and 100.
			if (progress >= 0 && progress < 12.5) {
				// Both outer bands are reached this way: 0 to 12 selects the first label and, in
				// the last branch, 88 to 100 selects the last one.
				currentProgress = 0;
				tv_five_days_ago.performClick();
			} else if (12.5 < progress && progress < 37.5) {
				currentProgress = 25;
				tv_yesterday.performClick();
			} else if (37.5 < progress && progress < 62.5) {
				currentProgress = 50;
				tv_today.performClick();
			} else if (62.5 < progress && progress < 87.5) {
				currentProgress = 75;
				tv_tomorrow.performClick();
			} else if (87.5 < progress && progress <= 100) {
				currentProgress = 100;
				tv_five_days_later.performClick();
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			new GetDataTask().execute();
		}
	};

	/**
	 * Simulates a refresh in the background: the worker only sleeps, and all real work happens on
	 * the UI thread afterwards.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// This runs on the AsyncTask worker thread. refresh() follows in onPostExecute on the
				// UI thread, where the pull indicator is closed too.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			// Closes the pull indicator only after the new requests are sent; their replies arrive
			// later through the getBack methods.
			mPullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		requestGroupData();
		requestHomeData();
		requestHomeMapData();
	}

	private void restTextViewColor() {
		tv_five_days_later.setTextColor(context.getResources().getColor(
				R.color.black));
		tv_tomorrow.setTextColor(context.getResources()
				.getColor(R.color.black));
		tv_today.setTextColor(context.getResources().getColor(R.color.black));
		tv_yesterday.setTextColor(context.getResources()
				.getColor(R.color.black));
		tv_five_days_ago.setTextColor(context.getResources().getColor(
				R.color.black));
	}

	/**
	 * Clears every existing marker first, so the map shows only the items of this response; an
	 * empty list leaves the map blank.
	 */
	private void setVauleToMapView(MapDataBean mapBean) {
		if (mMap != null) {
			mMap.clear();
		}

		List<HomeMapBean> list = mapBean.getList();
		// Each item gets its own marker, and because each call moves the camera, the view ends up
		// on the last item in the list.
		for (HomeMapBean homeMapBean : list) {
			double longitude = homeMapBean.getLongitude();
			double latitude = homeMapBean.getLatitude();
			// LatLng takes latitude first, so the bean's two fields are passed in the opposite
			// order to how they are read.
			LatLng latLng = new LatLng(latitude, longitude);
			addMarkersToMap(homeMapBean.getSubject(), latLng,
					DateFormatTool.getDate(homeMapBean.getActivity_date()),
					homeMapBean);
		}
	}

	private void addMarkersToMap(String city, LatLng latLng, String msg,
			HomeMapBean bean) {
		// The anchor of 0.5, 0.5 centers the icon on the point; the title is the subject and the
		// snippet is the formatted activity date passed in as msg.
		marker = mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.position(latLng).title(city)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location))
				.snippet(msg).draggable(true).period(10));
		// The bean is attached so onInfoWindowClick can open the matching activity detail.
		marker.setObject(bean);
		marker.showInfoWindow();
		// The bounds hold just this one point, so the camera centers on it with 10 pixels of
		// padding.
		LatLngBounds bounds = new LatLngBounds.Builder().include(latLng)
				.build();
		mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

	/**
	 * Each HomeBean's module id picks a pager and adapter type: 580 gives the tribe pager and type
	 * 1, 582 the activity pager and type 3, 583 the person pager and type 4. Any other id, such as
	 * 581 from the request, is skipped. An empty module list leaves that pager with its previous
	 * adapter.
	 */
	public void setVauleToListView(List<HomeBean> list) {
		for (HomeBean bean : list) {
			app_module_id = bean.getApp_module_id();
			List<HomeModuleBean> moduleList = bean.getList();
			if (app_module_id.equals("DITEM000000000000580")) {
				int type = 1;
				if (!StringUtil.isEmpty(moduleList)) {
					adapter = new HomePagerAdapter(context, moduleList,
							R.layout.fm_home_list_item_viewpage_item,
							app_module_id, type, groupList, imageLoader);
					vp_fm_tribe_pager.setAdapter(adapter);
					cpi_fm_tribe_pager.setViewPager(vp_fm_tribe_pager);
					setViewPagerScroll(vp_fm_tribe_pager, moduleList);
				}
			} else if (app_module_id.equals("DITEM000000000000582")) {
				int type = 3;
				if (!StringUtil.isEmpty(moduleList)) {
					adapter = new HomePagerAdapter(context, moduleList,
							R.layout.fm_home_list_item_viewpage_item,
							app_module_id, type, groupList, imageLoader);
					vp_fm_act_pager.setAdapter(adapter);
					cpi_fm_act_pager.setViewPager(vp_fm_act_pager);
					setViewPagerScroll(vp_fm_act_pager,moduleList);
				}
			} else if (app_module_id.equals("DITEM000000000000583")) {
				int type = 4;
				if (!StringUtil.isEmpty(moduleList)) {
					adapter = new HomePagerAdapter(context,
							moduleList, R.layout.fm_home_list_item_viewpage_item,
							app_module_id, type, groupList, imageLoader);
					vp_fm_person_pager.setAdapter(adapter);
					cpi_fm_person_pager.setViewPager(vp_fm_person_pager);
					setViewPagerScroll(vp_fm_person_pager,moduleList);
				}
			}
		}
		// Closes the loading toast opened by showDataLoad in initData, whether the data came from
		// the cache or from the network.
		closeDataToast();

	}
	
	private void setGroupVaule(List<GroupBean> list) {
		this.groupList = list;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (map_fm_home != null) {
			map_fm_home.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (map_fm_home != null) {
			map_fm_home.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (map_fm_home != null) {
			map_fm_home.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (map_fm_home != null) {
			map_fm_home.onDestroy();
		}
	}
	
	/**
	 * Asks for all four module ids in one request; setVauleToListView renders only three of them.
	 */
	public void requestHomeData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommended");
		hm.put("m_ids",
				"DITEM000000000000580,DITEM000000000000581,DITEM000000000000582,DITEM000000000000583");
		Task task = new Task(TaskType.TT_MAIN_HOME, hm);
		TaskService.newTask(task);
	}
	
	public void requestHomeMapData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_activity_forecast");
		hm.put("org_id", null);
		// page comes from the base fragment; the size is fixed at 10 items and days is the current
		// selection.
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		hm.put("days", String.valueOf(days));
		Task task = new Task(TaskType.TT_MAIN_HOME_MAP, hm);
		TaskService.newTask(task);
	}
	
	public void requestGroupData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept");
		Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
		TaskService.newTask(task);
	}
	
	/**
	 * Cache first: a cached home list is rendered with no request, and the network is used only on
	 * a miss. Only refresh forces new data after that.
	 */
	public void getHomeData(){
		if(mCache.getAsObject("cachaHome") != null){
			HomeCachaBean cachaHome = (HomeCachaBean) mCache.getAsObject("cachaHome");
			setVauleToListView(cachaHome.getList());
		}else{
			requestHomeData();
		}
	}
	
	/**
	 * Stores the list under the same key getHomeData and hasValue read, then renders it, so the
	 * next initData can render without waiting for a request.
	 */
	public void getBackHomeData(List<HomeBean> list){
		HomeCachaBean cachaHome = new HomeCachaBean(list);
		mCache.put("cachaHome", cachaHome, -1);
		setVauleToListView(list);
	}
	
	/**
	 * True only when a cached home list exists and is not empty; a missing cache entry or an empty
	 * list both give false.
	 */
	public boolean hasValue(){
		boolean flag = false;
		if(mCache.getAsObject("cachaHome") != null){
			HomeCachaBean cachaHome = (HomeCachaBean) mCache.getAsObject("cachaHome");
			List<HomeBean> list = cachaHome.getList();
			if(!StringUtil.isEmpty(list)){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * The map response is cached under a key that includes the current days value, for example
	 * "cachaMap-1" when yesterday is selected, then drawn.
	 */
	public void getBackHomeMapData(MapDataBean mapBean){
		mCache.put("cachaMap"+days, mapBean, -1);
		setVauleToMapView(mapBean);
	}
	
	/**
	 * Reads only the cache and sends no request on a miss, so groupList stays as it was until
	 * getBackGroupData or refresh supplies it.
	 */
	public void getGroupData(){
		if(mCache.getAsObject("cachaGroup") != null){
			GroupCachaBean cachaGroup = (GroupCachaBean) mCache.getAsObject("cachaGroup");
			setGroupVaule(cachaGroup.getList());
		}
	}
	
	/**
	 * Caches the group list under the key getGroupData reads and updates groupList; adapters that
	 * already exist keep the value they were built with.
	 */
	public void getBackGroupData(List<GroupBean> list){
		GroupCachaBean cachaGroup = new GroupCachaBean(list);
		mCache.put("cachaGroup", cachaGroup, -1);
		setGroupVaule(list);
	}
}
