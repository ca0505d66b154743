/*
 * Home screen that shows one of four content categories in a single shared grid: activity
 * forecast, activity review, tribes for a chosen city, and style people. A category or city button
 * sets `tag`, resets `page` and sends a paged request through TaskService. `getBackData` receives
 * each result as task type, response code and payload, parses the embedded image JSON of every
 * item and passes the bean to that category's grid setter. Pull-down reloads page 1 and pull-up
 * fetches the next page, both for the category in `tag`. A grid click opens a detail activity
 * chosen by `tag`. `tag`, `page`, `org_id` and `groupList` are the state shared across these
 * paths.
 */
package com.pellarex.zzorenda.ui.fragment.subNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonDataBean;
import com.pellarex.zzorenda.bean.response.tribe.SettlementBean;
import com.pellarex.zzorenda.bean.response.tribe.TribeBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.MyGridView;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeInfoActivity;
import com.pellarex.zzorenda.ui.adapter.subNew.ActAdapter;
import com.pellarex.zzorenda.ui.adapter.subNew.StylePersonAdapter;
import com.pellarex.zzorenda.ui.adapter.subNew.TribeAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

	/**
	 * Pull wrapper around the page; its header and footer gestures reach refresh and loadMore
	 * through onRefreshListener.
	 */
	private PullToRefreshScrollView mPullScrollView;

	/**
	 * Configured and loaded only inside initWebViewSet.
	 */
	private WebView webview;
	
	private Button btn_forecast;
	private Button btn_review;
	private Button btn_tribe;
	private Button btn_stylePeople;
	/**
	 * Row of city buttons; it is shown only while browsing tribes and is hidden by every other
	 * category button.
	 */
	private LinearLayout ll_city ;
	private Button btn_beijing,btn_zhengzhou,btn_jinan,btn_shenzhen ;
	
	/**
	 * One grid for all four categories; each setter installs its own adapter here, so the grid's
	 * adapter follows the last response, not the last button.
	 */
	private MyGridView gv_image ;
    private ImageView iv_pic;
    /**
     * Set by a city button just before requestTribe sends it, and forwarded to TribeInfoActivity.
     * It is null until the first city click.
     */
    private String org_id ;
	
	/**
	 * The adapters are created on the first non-empty response for their category and reused
	 * afterwards. Forecast and review share actAdapter.
	 */
	private ActAdapter actAdapter;
	private TribeAdapter tribeAdapter;
	private StylePersonAdapter stylePersonAdapter;
	
	
	/**
	 * Filled only by a successful TT_MAIN_GROUP response, then handed to TribeInfoActivity on a
	 * tribe click; it stays null until that succeeds.
	 */
	private  List<GroupBean> groupList ;
	
	/**
	 * Category selector: 1 forecast, 2 review, 3 tribe, 4 style people. It starts at 1 to match
	 * the forecast request sent by initData, and refresh, loadMore and the grid click all branch
	 * on it.
	 */
	private int tag = 1 ;
	public HomeFragment() {
		super();
	}
	
	
	public HomeFragment(Context context, Integer defaultResource,
			ImageLoader ImageLoader) {
		super(context, defaultResource, ImageLoader);
	}


	@Override
	protected void initView(View v, Bundle savedInstanceState ) {
		super.initView(v, savedInstanceState);
		getFragName(this);
		initDataToastView(v);
		closeDataToast();
		mPullScrollView = (PullToRefreshScrollView) v.findViewById(R.id.mPullScrollView);
		
		webview = (WebView) v.findViewById(R.id.webview);
		btn_forecast = (Button) v.findViewById(R.id.btn_forecast);
		btn_review = (Button) v.findViewById(R.id.btn_review);
		btn_tribe = (Button) v.findViewById(R.id.btn_tribe);
		btn_stylePeople = (Button) v.findViewById(R.id.btn_stylePeople);
		
		ll_city = (LinearLayout) v.findViewById(R.id.ll_city);
		btn_beijing = (Button) v.findViewById(R.id.btn_beijing);
		btn_zhengzhou = (Button) v.findViewById(R.id.btn_zhengzhou);
		btn_jinan = (Button) v.findViewById(R.id.btn_jinan);
		btn_shenzhen = (Button) v.findViewById(R.id.btn_shenzhen);
		gv_image = (MyGridView) v.findViewById(R.id.gv_image);
    	iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
	}

	@Override
	protected void initData() {
		super.initData();
		 //初始化图片
        initPicture(R.drawable.tribe_01, R.drawable.tribe_02, R.drawable.tribe_03);
        initAnim();
        iv_pic.setImageDrawable(mPicture_1);
        iv_pic.startAnimation(mFadeIn);
        
        setListener(iv_pic);
		
		requestForecast();
		requestGroupData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(onRefreshListener);
		btn_forecast .setOnClickListener(onClickListener);
		btn_review .setOnClickListener(onClickListener);
		btn_tribe .setOnClickListener(onClickListener);
		btn_stylePeople.setOnClickListener(onClickListener);
		btn_beijing.setOnClickListener(onClickListener);
		btn_zhengzhou.setOnClickListener(onClickListener);
		btn_jinan.setOnClickListener(onClickListener);
		btn_shenzhen.setOnClickListener(onClickListener);
		gv_image.setOnItemClickListener(onItemClickListener);
	}

	
	/**
	  * 活力预告
	  */
	private void requestForecast(){
		// Reads the current page, so callers must set page before calling. Each request asks for 4
		// items over a 1000-day window, and the task type selects the getBackData branch that
		// handles the reply.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_activity_forecast");
		//查询的天数
		hm.put("days", String.valueOf(1000));
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(4));
		Task task = new Task(TaskType.TT_ACT_FORECAST_LIST,hm);
		TaskService.newTask(task);
	}
	
	/**
	  * 活力回顾
	  */
	private void requestReview(){
		// Same paging as requestForecast but with no day window; the reply is handled by the
		// TT_ACT_REVIEW_LIST branch.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_activity_list");
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(4));
		Task task = new Task(TaskType.TT_ACT_REVIEW_LIST,hm);
		TaskService.newTask(task);
	}
	
	
	/**
	  * 部落风情
	  */
	private void requestTribe(){
		// org_id is always set before this runs from a click, because tag becomes 3 only in the
		// city branches after org_id is assigned; refresh and loadMore with tag 3 therefore reuse
		// the last chosen city.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_list");
		hm.put("org_id", org_id);
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(4));
		Task task = new Task(TaskType.TT_MAIN_TRIBE_LIST,hm);
		TaskService.newTask(task);
	}
	
	
	/**
	  * 风格人物
	  */
	private void requestStylePeople(){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_style_person_list");
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(4));
		Task task = new Task(TaskType.TT_STYLE_PERSON_LIST_NEW,hm);
		TaskService.newTask(task);
	}
	
	/**
	 * params[0] is the task type and params[1] the response code. params[2] depends on the code:
	 * the result bean for 10000 and an error text for 10003.
	 */
	public void getBackData(Object... params) {
		int Type = (Integer)params[0];
		int RespCode = (Integer)params[1];
		// Undoes loadMore's increment when a list request answers 10002, so the next pull retries
		// the same page. For example, page 3 failing drops page to 2, and the next pull asks for 3
		// again. The page > 1 check keeps page at least 1. It applies to every task type
		// numerically between the forecast and style-person constants.
		if (RespCode == 10002 && Type >= TaskType.TT_ACT_FORECAST_LIST && Type <= TaskType.TT_STYLE_PERSON_LIST_NEW && page > 1) {
			page--;
		}
		switch (Type) {
		
		// Only success is handled here; any other code leaves groupList as it was, with no toast.
		case TaskType.TT_MAIN_GROUP:
			switch (RespCode) {
			case 10000:
				 groupList = (List<GroupBean>) params[2];
				break;
			}
			break;
			
		case TaskType.TT_ACT_FORECAST_LIST:
			switch (RespCode) {
			case 10000:
				
				MapDataBean mapDataBean =  (MapDataBean) params[2];
				List<HomeMapBean> mapList = mapDataBean.getList();
				// Each item carries its images as a JSON string; Gson turns it into a list stored
				// on the bean, so the adapters receive ready lists.
				for(HomeMapBean homeMapBean:mapList){
					List<ImageJsonBean> imageList = (List<ImageJsonBean>)GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), 
							new TypeToken<List<ImageJsonBean>>() { }.getType());
					homeMapBean.setImageList(imageList);
				}
				setActVauleToGridView(mapDataBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String)params[2];
				AndroidUtil.showToastShort(context, errorMsg);
				break;
			}
			break;
			
		case TaskType.TT_ACT_REVIEW_LIST:
			switch (RespCode) {
			case 10000:
				MapDataBean mapDataBean =  (MapDataBean) params[2];
				List<HomeMapBean> mapList = mapDataBean.getList();
				// Same parsing as the forecast branch; both results go to the shared actAdapter.
				for(HomeMapBean homeMapBean:mapList){
					List<ImageJsonBean> imageList = (List<ImageJsonBean>)GsonUtil.getInstance(null).fromJson(homeMapBean.getImage_json(), 
							new TypeToken<List<ImageJsonBean>>() { }.getType());
					homeMapBean.setImageList(imageList);
				}
				setActVauleToGridView(mapDataBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String)params[2];
				AndroidUtil.showToastShort(context, errorMsg);
				break;
			}
			break;
			
		case TaskType.TT_MAIN_TRIBE_LIST:
			switch (RespCode) {
			case 10000:
				TribeBean tribeBean =  (TribeBean) params[2];
				List<SettlementBean> setList = tribeBean.getList();
				// Tribe items have two JSON fields, logo and cover, each parsed into its own list.
				for(SettlementBean settlementBean:setList){
					List<ImageJsonBean> logoList = (List<ImageJsonBean>)GsonUtil.getInstance(null).fromJson(settlementBean.getLogo_json(), 
							new TypeToken<List<ImageJsonBean>>() { }.getType());
					settlementBean.setLogoList(logoList);
					List<ImageJsonBean> coverList = (List<ImageJsonBean>)GsonUtil.getInstance(null).fromJson(settlementBean.getCover_image_json(), 
							new TypeToken<List<ImageJsonBean>>() { }.getType());
					settlementBean.setCoverList(coverList);
				}
				setTribeVauleToGridView(tribeBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String)params[2];
				AndroidUtil.showToastShort(context, errorMsg);
				break;
			}
			break;
		case TaskType.TT_STYLE_PERSON_LIST_NEW:
			switch (RespCode) {
			case 10000:
				StylePersonDataBean stylePersonDataBean =  (StylePersonDataBean) params[2];
				List<StylePersonBean> list = stylePersonDataBean.getList();
				// Style-person items take their image list from the cover JSON field.
				for(StylePersonBean stylePersonBean:list){
					List<ImageJsonBean> imageList = (List<ImageJsonBean>)GsonUtil.getInstance(null).fromJson(stylePersonBean.getCover_image_json(), 
							new TypeToken<List<ImageJsonBean>>() { }.getType());
					stylePersonBean.setImageList(imageList);
				}
				setStylePeopleVauleToGridView(stylePersonDataBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String)params[2];
				AndroidUtil.showToastShort(context, errorMsg);
				break;
			}
			break;
			
		}
	}
	
	
	/**
	 * Opens the detail screen for the clicked grid item, passing the ids each activity reads from
	 * its extras.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		   
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
			
			// tag must match the adapter on the grid, because each branch casts the clicked item
			// to that category's bean type. A mismatched click is ignored.
			Object item = parent.getItemAtPosition(position);
			if (!(tag <= 2 ? item instanceof HomeMapBean : tag == 3 ? item instanceof SettlementBean : item instanceof StylePersonBean)) {
				return;
			}
			switch (tag) {
			case 1://活力预告
				HomeMapBean forecaseBean = (HomeMapBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ActInfoActivity.class);
				intent.putExtra("ModuleName", "活动详情");
				intent.putExtra("type", 2);//获取活动预告数据
				intent.putExtra("pk_id", forecaseBean.getAsd_id());//活动id
				intent.putExtra("app_module_id","DITEM000000000000581");
				startActivity(intent);
				break;
			case 2://活力回顾
				HomeMapBean reviewBean = (HomeMapBean) parent.getItemAtPosition(position);
				intent = new Intent(context, ActInfoActivity.class);
				intent.putExtra("ModuleName", "活动详情");
				intent.putExtra("type", 3);//获取活动回顾数据
				intent.putExtra("pk_id", reviewBean.getAed_id());//活动id
				intent.putExtra("app_module_id","DITEM000000000000582");
				startActivity(intent);
				break;
			case 3://部落风情
				SettlementBean tribeBean = (SettlementBean) parent.getItemAtPosition(position);
				intent = new Intent(context, TribeInfoActivity.class);
				intent.putExtra("ModuleName", tribeBean.getSettlement_name());
				intent.putExtra("tribe_id", tribeBean.getSettlement_id());
				intent.putExtra("org_id", org_id);
				intent.putExtra("groupList", (Serializable)groupList);
				intent.putExtra("app_module_id","DITEM000000000000580");
				startActivity(intent);
				break;
			case 4://风格人物
				StylePersonBean stylePersonBean = (StylePersonBean) parent.getItemAtPosition(position);
				intent = new Intent(context, StylePersonInfoActivity.class);
				intent.putExtra("ModuleName", stylePersonBean.getName());
				intent.putExtra("style_id", stylePersonBean.getSs_id());
				intent.putExtra("app_module_id","DITEM000000000000583");
				startActivity(intent);
				break;
			}
			// Runs after every click whose item matches tag, even when tag matches no branch and nothing was started.
			animNext();
		}
	};
	
	
	/**
	 * 分类按钮及城市按钮的点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// page is reset before the request because requestForecast reads it. tag changes at
			// once, while the grid keeps the old adapter until the reply arrives.
			case R.id.btn_forecast:
				page = 1;
				requestForecast();
				ll_city.setVisibility(View.GONE);
				tag = 1;
				
				break;
			case R.id.btn_review:
				page = 1;
				requestReview();
				ll_city.setVisibility(View.GONE);
				tag = 2;
				break;
			case R.id.btn_tribe:
				// Works as a toggle. Opening the row clicks Beijing so a default city loads and
				// tag becomes 3. Closing it changes neither tag nor the grid.
				if (ll_city.isShown()) {
					ll_city.setVisibility(View.GONE);
				}else {
					ll_city.setVisibility(View.VISIBLE);
					//默认北京
					btn_beijing.performClick();;
				}
				break;
			case R.id.btn_stylePeople:
				page = 1;
				requestStylePeople();
				ll_city.setVisibility(View.GONE);
				tag = 4;
				break;
			// Every city branch follows the same order: reset page, set org_id, request, then set
			// tag to 3.
			case R.id.btn_beijing:
				page = 1;
				 org_id = "ORG00000000000010045";
				//请求北京数据
				requestTribe();
				tag = 3;
				break;
			case R.id.btn_zhengzhou:
				page = 1;
				org_id = "ORG00000000000010001";
				//请求郑州数据
				requestTribe();
				tag = 3;
				break;
			case R.id.btn_jinan:
				page = 1;
				org_id = "ORG00000000000010038";
				//请求济南数据
				requestTribe();
				tag = 3;
				break;
			case R.id.btn_shenzhen:
				page = 1;
				org_id = "ORG00000000000010023";
				//请求深圳数据
				requestTribe();
				tag = 3;
				break;
			}
		}
	};

	/**
	 * 下拉刷新，上拉加载更多
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// A visible header means a pull-down, which reloads page 1; otherwise it was a pull-up
			// for the next page.
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

	
	/**
	 * page is read when the reply arrives. Page 1 replaces the grid contents, and later pages
	 * append to them. An empty page 1 shows a "no info" toast and leaves the previous grid in
	 * place; an empty later page shows an "all loaded" toast.
	 */
	public void setActVauleToGridView(MapDataBean mapDataBean) {
		if (mapDataBean!=null) {
			List<HomeMapBean> list =  mapDataBean.getList();
			if (page == 1) {
				if (!StringUtil.isEmpty(list)) {
					if (actAdapter == null) {
						actAdapter = new ActAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
						gv_image.setAdapter(actAdapter);
					}else {
						actAdapter.clearAll();
						actAdapter.add(list);
						// setAdapter runs again because the grid may currently hold another
						// category's adapter.
						gv_image.setAdapter(actAdapter);
					}
					closeDataToast();
	  			}else {
	  				AndroidUtil.showToastShort(context, "暂无信息！");
	  			}
			}else {
				// Appending uses actAdapter built by an earlier page-1 response, or builds it.
				if (!StringUtil.isEmpty(list)) {
					if (actAdapter == null) {
						actAdapter = new ActAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
						gv_image.setAdapter(actAdapter);
					}else {
						actAdapter.add(list);
					}
	  			}else {
					AndroidUtil.showToastShort(context, "数据加载完毕");
	  			}
			}
		}
	}
	
	
	/**
	 * Same replace-or-append rules as setActVauleToGridView, using tribeAdapter.
	 */
	public void setTribeVauleToGridView(TribeBean tribeBean) {
		if (tribeBean!=null) {
			List<SettlementBean> list =  tribeBean.getList();
			if (page == 1) {
				if (!StringUtil.isEmpty(list)) {
					if (tribeAdapter == null) {
						
						tribeAdapter = new TribeAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
						gv_image.setAdapter(tribeAdapter);
					}else {
						tribeAdapter.clearAll();
						tribeAdapter.add(list);
						gv_image.setAdapter(tribeAdapter);
					}
					closeDataToast();
	  			}else {
	  				AndroidUtil.showToastShort(context, "暂无信息！");
	  			}
			}else {
				if (!StringUtil.isEmpty(list)) {
					if (tribeAdapter == null) {
						tribeAdapter = new TribeAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
						gv_image.setAdapter(tribeAdapter);
					}else {
						tribeAdapter.add(list);
					}
	  			}else {
					AndroidUtil.showToastShort(context, "数据加载完毕");
	  			}
			}
		}
	}
	
	
	/**
	 * Same replace-or-append rules as the other setters, using stylePersonAdapter.
	 */
	public void setStylePeopleVauleToGridView(StylePersonDataBean bean) {
		List<StylePersonBean> list = bean.getList();
		if (page == 1) {
			if (!StringUtil.isEmpty(list)) {
				if (stylePersonAdapter == null) {
					stylePersonAdapter = new StylePersonAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
					gv_image.setAdapter(stylePersonAdapter);
				}else {
					stylePersonAdapter.clearAll();
					stylePersonAdapter.add(list);
					gv_image.setAdapter(stylePersonAdapter);
				}
				closeDataToast();
			}else {
				AndroidUtil.showToastShort(context, "暂无信息！");
			}
		}else {
			if (!StringUtil.isEmpty(list)) {
				// Appending uses stylePersonAdapter built by an earlier page-1 response, or builds it.
				if (stylePersonAdapter == null) {
					stylePersonAdapter = new StylePersonAdapter(context, list, R.layout.fm_tribe_grid_item_new, imageLoader);
					gv_image.setAdapter(stylePersonAdapter);
				}else {
					stylePersonAdapter.add(list);
				}
			}else {
				AndroidUtil.showToastShort(context, "数据加载完毕");
			}
		}
	}
	
	
	
	/**
	 * 下拉刷新，重新请求第一页
	 */
	@Override
	public void refresh() {
		// Called after the pull-down delay. It resets page to 1 and re-requests the current
		// category. Any tag outside 1 to 4 sends nothing.
		super.refresh();
		page = 1;
		switch (tag) {
		case 1:
			//活力预告
			requestForecast();
			break;
		case 2:
			//活力回顾
			requestReview();
			break;
		case 3:
			//部落风情
			requestTribe();
			break;
		case 4:
			//风格人物
			requestStylePeople();
			break;

		default:
			break;
		}
		
	}

	/**
	 * 上拉加载更多
	 */
	public void loadMore() {
		// page advances before the request and is rolled back only on a network failure, so an empty page still
		// counts. For example, after pages 1 and 2, an empty page 3 leaves page at 3 and the next
		// pull asks for page 4.
		page++;
		switch (tag) {
		case 1:
			//活力预告
			requestForecast();
			break;
		case 2:
			//活力回顾
			requestReview();
			break;
		case 3:
			//部落风情
			requestTribe();
			break;	
		case 4:
			//风格人物
			requestStylePeople();
			break;
		default:
			break;
		}
		
	}
	
	
	  private class GetDataTopTask extends
			AsyncTask<Void, Void, String[]> {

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
			  // Sends the request and then closes the pull header at once; the new data arrives
			  // later through getBackData.
			  refresh();
			  mPullScrollView.onRefreshComplete();
			  super.onPostExecute(result);
		  }
  }
	  
		
		private class GetDataBottomTask extends
		AsyncTask<Void, Void, String[]> {
		  @Override
		  protected String[] doInBackground(Void... params) {
			  try {
				// Same one-second wait as GetDataTopTask, ending in loadMore.
				Thread.sleep(1000); 
			  } catch (InterruptedException e) {
			  }
			  return null;
		  }

		  @Override
		  protected void onPostExecute(String[] result) {
			  loadMore();
			  mPullScrollView.onRefreshComplete();
			  super.onPostExecute(result);
		  }
	  }
		
		
	  /**
		 * 获取上层部落
		 */
		public void requestGroupData() {
			// Sends no paging parameters; the reply is kept in groupList.
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("act", "get_top_dept");
			Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
			TaskService.newTask(task);
		}
	

	/**
	 * Configures the WebView with file access, no zoom, UTF-8, JavaScript and app cache, attaches
	 * both clients, and then loads the tribe page under MainApplication's base URL.
	 */
	protected void initWebViewSet() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);// 允许访问文件
		webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
		webSettings.setSupportZoom(false);// 设置不支持缩放

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

		webSettings.setAppCacheEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even a stale one, and
		// goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存内容

		webSettings.setJavaScriptEnabled(true);

		webview.setWebViewClient(new myWebViewClient());
		webview.setWebChromeClient(new myWebViewChromeClient());
		
		webview.loadUrl(MainApplication.getURL() + "/app/tribe/index.html");
	}

	/**
	 * Progress and title events are ignored, and the JavaScript alert, prompt and confirm calls
	 * fall back to the default WebChromeClient handling.
	 */
	private class myWebViewChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

	}

	private class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true tells the WebView not to load the requested URL itself, so links
			// inside the page do not navigate it.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The loading indicator is shown when a page starts and closed in onPageFinished.
			showDataLoad();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeDataToast();
		}

	}
	

	
}
