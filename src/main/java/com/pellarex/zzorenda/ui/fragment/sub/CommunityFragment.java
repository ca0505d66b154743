/*
 * Shows a community screen: a pager of recommended activities, a community list and three post
 * lists, each filled from a cached object when one exists and otherwise by handing a Task to
 * TaskService. initView finds the widgets, initData shows a loading toast and loads the five data
 * sets, and BindComponentEvent wires pull-to-refresh, the "more" icons and list-item clicks. Each
 * getBack method takes a result, stores it under the cache key its matching get method reads, and
 * redraws the view. Pulling down waits one second in a GetDataTask, after which refresh() requests
 * all five sets again without checking the cache.
 */
package com.pellarex.zzorenda.ui.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.component.MyViewPage;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.CommunityActivity;
import com.pellarex.zzorenda.ui.activity.sub.CommunityInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostInfoActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CommunityAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.HomePagerAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.PostAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 社区界面Fragment
 */
public class CommunityFragment extends BaseFragment {
	private PullToRefreshScrollView mPullScrollView; // 下拉刷新界面
	private MyViewPage vp_fm_act_pager; // 活动显示ViewPager
	private CirclePageIndicator cpi_fm_act_pager; // 活动ViewPager轮询页显示器
	private TextView tv_fm_act_name; // 活动分类名称
	private ImageView btn_fm_act_more; // 活动分类

	private ListView lv_community; // 梦想社区
	private ListView lv_forecast; // 活动预告
	private ListView lv_review; // 活动回顾
	private ListView lv_hot_post; // 热门帖子

	// 社区模块主题图标
	private ImageView iv_community_more;
	private ImageView iv_forecast_more;
	private ImageView iv_review_more;
	private ImageView iv_post_more;

	/**
	 * Stays null until a cached group list is read or getBackGroupData runs; it is passed to every
	 * HomePagerAdapter and, cast to Serializable, to ActActivity.
	 */
	private List<GroupBean> groupList;  //用户群组信息集合
	/**
	 * Overwritten for each HomeBean in setVauleToView, so after a render it holds the id of the
	 * last bean in the list.
	 */
	private String app_module_id;

	public CommunityFragment() {
		super();
	}


	public CommunityFragment(Context context,Integer resv,ImageLoader imageLoader) {
		super(context,resv,imageLoader);
	}


	@Override
	protected void initView(View view,Bundle savedInstanceState) {
		super.initView(view,savedInstanceState);

		// Every field assigned here is dereferenced by initData and BindComponentEvent, so those
		// calls rely on this method having run first.
		getFragName(this);
		initDataToastView(view);
		mPullScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.mPullScrollView);
		vp_fm_act_pager = (MyViewPage) view.findViewById(R.id.vp_fm_act_pager);
		tv_fm_act_name = (TextView) view.findViewById(R.id.tv_fm_act_name);
		btn_fm_act_more = (ImageView) view.findViewById(R.id.btn_fm_act_more);
		cpi_fm_act_pager = (CirclePageIndicator) view
				.findViewById(R.id.cpi_fm_act_pager);

		lv_community = (ListView) view.findViewById(R.id.lv_community);
		lv_forecast = (ListView) view.findViewById(R.id.lv_forecast);
		lv_review = (ListView) view.findViewById(R.id.lv_review);
		lv_hot_post = (ListView) view.findViewById(R.id.lv_hot_post);

		iv_community_more = (ImageView) view
				.findViewById(R.id.iv_community_more);
		iv_forecast_more = (ImageView) view.findViewById(R.id.iv_forecast_more);
		iv_review_more = (ImageView) view.findViewById(R.id.iv_review_more);
		iv_post_more = (ImageView) view.findViewById(R.id.iv_post_more);
	}

	@Override
	protected void initData() {
		super.initData();
		tv_fm_act_name.setText("推荐活动");
		// The toast shown here is closed only by setVauleToView, so it stays up until community
		// data is rendered from the cache or from a response.
		showDataLoad();
		// Groups load before community data so that, on a cache hit, groupList is already set when
		// the activity pager adapter is built from a cached community list; with an empty group
		// cache the pager receives whatever groupList holds at that moment.
		getGroupData();
		getCommunityData();
		getComForeCastData();
		getComReViewData();
		getComHotPostData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		// Only pulling down from the top starts a refresh.
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 下拉模式
		mPullScrollView.setOnRefreshListener(onRefreshListener);

		// One click listener and one item-click listener serve all views; each dispatches on the
		// view id.
		btn_fm_act_more.setOnClickListener(onClickListener);
		iv_community_more.setOnClickListener(onClickListener);
		iv_forecast_more.setOnClickListener(onClickListener);
		iv_review_more.setOnClickListener(onClickListener);
		iv_post_more.setOnClickListener(onClickListener);

		lv_community.setOnItemClickListener(onItemClickListener);
		lv_forecast.setOnItemClickListener(onItemClickListener);
		lv_review.setOnItemClickListener(onItemClickListener);
		lv_hot_post.setOnItemClickListener(onItemClickListener);
	}

	private void setGroupVaule(List<GroupBean> list) {
		this.groupList=list;
	}


	public void requestGroupData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept"); // 群组信息方法

		Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
		TaskService.newTask(task); // 发起任务
	}

	public void getGroupData() {
		if (mCache.getAsObject("cachaGroup") != null) {
			GroupCachaBean cachaGroup = (GroupCachaBean) mCache
					.getAsObject("cachaGroup");
			setGroupVaule(cachaGroup.getList());
		} else {
			requestGroupData();
		}
	}

	/**
	 * Writes under the same "cachaGroup" key getGroupData reads, so the next getGroupData call
	 * skips the request and uses this list.
	 */
	public void getBackGroupData(List<GroupBean> list) {
		GroupCachaBean cachaGroup = new GroupCachaBean(list);
		mCache.put("cachaGroup", cachaGroup,-1);// 设置缓存

		setGroupVaule(list);
	}

	/**
	 * Replaces the cached community list that getCommunityData and hasValue read, then renders it,
	 * which also closes the loading toast.
	 */
	public void getBackCommunityData(List<HomeBean> list){
		HomeCachaBean cachaCommunity = new HomeCachaBean(list);
		mCache.put("cachaCommunity",cachaCommunity,-1);
		setVauleToView(list);
	}

	/**
	 * @Decription 得到社区首页缓存数据（本地），没有则发起请求
	 */
	public void getCommunityData() {
		if (mCache.getAsObject("cachaCommunity") != null) {
			HomeCachaBean cachaCommunity = (HomeCachaBean) mCache
					.getAsObject("cachaCommunity");
			setVauleToView(cachaCommunity.getList());
		} else {
			requestCommunityData();
		}
	}

	/**
	 * @Decription 查看缓存的数据中是是否包含数据
	 * @return 返回结果：有数据返回真，否则返回假
	 */
	public boolean hasValue() {
		boolean flag = false;
		if (mCache.getAsObject("cachaCommunity") != null) {
			HomeCachaBean cachaCommunity = (HomeCachaBean) mCache
					.getAsObject("cachaCommunity");
			List<HomeBean> list = cachaCommunity.getList();
			if (!StringUtil.isEmpty(list)){
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @Decription 组装HashMap参数对象，发起任务提交数据
	 */
	private void requestCommunityData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommended"); // 推荐活动方法
		// The two ids requested here are the same two setVauleToView checks when it renders the
		// result.
		hm.put("m_ids", "DITEM000000000000581,DITEM000000000000590"); // 模块类型

		Task task = new Task(TaskType.TT_MAIN_COMMUNITY_LIST, hm);
		TaskService.newTask(task); // 发起任务
	}

	/**
	 * typeid becomes the post_type parameter and taskid the task type; for example
	 * getComReViewData on an empty cache calls this with 4 and 403, so the task carries post_type
	 * "4" and type 403, and five posts are requested for the current page.
	 */
	private void requestPostListData(int typeid,int taskid){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_post_list"); // 获取数据方法
		hm.put("app_module_id", "DITEM000000000000590"); // 模块Id（梦想社区）
		// The key is present in the map with a null value.
		hm.put("pk_id", null);
		hm.put("post_type", String.valueOf(typeid)); // 主题类型（活动预告为2、活动回顾为4,热门为1）
		hm.put("page", String.valueOf(page)); // 页码
		hm.put("size", String.valueOf(5)); // 每一页显示条数

		Task task = new Task(taskid, hm);
		TaskService.newTask(task); // 发起任务
	}

	/**
	 * The cached bean is shown directly; only a missing cache entry triggers a request, for post
	 * type 2 with task type 403's neighbour 402.
	 */
	public void getComForeCastData(){
		if (mCache.getAsObject("cachaComForeCast") != null) {
			PostDataBean bean = (PostDataBean) mCache
					.getAsObject("cachaComForeCast");
			setValueToListView(lv_forecast,bean);
		} else {
			requestPostListData(2,402);
		}
	}

	/**
	 * Stores under the key getComForeCastData reads, so the forecast list is not requested again
	 * until refresh.
	 */
	public void getBackForeCast(PostDataBean bean){
		mCache.put("cachaComForeCast", bean,-1);// 设置缓存
		setValueToListView(lv_forecast,bean);
	}

	/**
	 * Same pattern as the forecast list, keyed "cachaComReView" with post type 4 and task type
	 * 403.
	 */
	public void getComReViewData(){
		if (mCache.getAsObject("cachaComReView") != null) {
			PostDataBean bean = (PostDataBean) mCache
					.getAsObject("cachaComReView");
			setValueToListView(lv_review,bean);
		} else {
			requestPostListData(4,403);
		}
	}

	public void getBackReview(PostDataBean bean){
		mCache.put("cachaComReView", bean,-1);// 设置缓存
		setValueToListView(lv_review,bean);
	}

	/**
	 * Same pattern, keyed "cachaComHotPost" with post type 1 and task type 404.
	 */
	public void getComHotPostData(){
		if (mCache.getAsObject("cachaComHotPost") != null) {
			PostDataBean bean = (PostDataBean) mCache
					.getAsObject("cachaComHotPost");
			setValueToListView(lv_hot_post,bean);
		} else {
			requestPostListData(1,404);
		}
	}

	public void getBackHotPost(PostDataBean bean){
		mCache.put("cachaComHotPost", bean,-1);// 设置缓存
		setValueToListView(lv_hot_post,bean);
	}

	/**
	 * Builds a new PostAdapter on each call, replacing any adapter the list had; all three post
	 * lists share the same item layout.
	 */
	private void setValueToListView(ListView listview,PostDataBean bean){
		List<PostBean> list =bean.getList();

		PostAdapter adapter = new PostAdapter(context, list,R.layout.forecase_list_item);
		listview.setAdapter(adapter);
	}

	/**
	 * @Decription 将数据显示在界面组件上
	 * @param list
	 */
	public void setVauleToView(List<HomeBean> list) {
		// An empty list renders nothing but still reaches closeDataToast; beans whose id matches
		// neither branch are skipped.
		for (HomeBean bean : list) {
			app_module_id = bean.getApp_module_id(); // 获取ID
			List<HomeModuleBean> moduleList = bean.getList();
			if (app_module_id.equals("DITEM000000000000581")) { // 活动
				// An empty module list leaves the pager with its previous adapter instead of
				// clearing it.
				if (!StringUtil.isEmpty(moduleList)) {
					int type=2;
					HomePagerAdapter adapter = new HomePagerAdapter(context,
							moduleList, R.layout.fm_home_list_item_viewpage_item,app_module_id,type,groupList,imageLoader);
					vp_fm_act_pager.setAdapter(adapter); // 设置适配器
					cpi_fm_act_pager.setViewPager(vp_fm_act_pager); // 设置显示器
					// Called after the indicator is bound to the pager, with the module list that
					// the adapter pages through.
					setViewPagerScroll(vp_fm_act_pager,moduleList);
				}
			} else if (app_module_id.equals("DITEM000000000000590")) { // 梦想社区
				if (!StringUtil.isEmpty(moduleList)) {
					CommunityAdapter adapter = new CommunityAdapter(context,moduleList,R.layout.community_list_item,imageLoader);
					lv_community.setAdapter(adapter);
				}
			}
		}
		closeDataToast();
	}

	@Override
	public void refresh() {
		super.refresh();
		requestGroupData();
		requestCommunityData();
		requestPostListData(2,402);
		requestPostListData(4,403);
		requestPostListData(1,404);
	}

	/**
	 * Only delays: doInBackground sleeps one second off the UI thread and returns null, and an
	 * interrupt just ends the sleep early.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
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
			// Runs on the UI thread, so refresh() starts the five requests and the pull indicator
			// is reset right away rather than when the data comes back.
			refresh();
			// Call onRefreshComplete when the list has been refreshed.
			mPullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If the id matches no case, no activity starts but animNext still runs.
			Intent intent = null;
			switch (v.getId()) {
				case R.id.btn_fm_act_more: // 活动分类
					intent = new Intent(context, ActActivity.class);
					// Sends the current groupList, which may still be null if group data has not
					// loaded.
					intent.putExtra("groupList", (Serializable) groupList);
					intent.putExtra("type", 2);
					intent.putExtra("ModuleName", "活动推荐");
					intent.putExtra("app_module_id", "DITEM000000000000581");
					startActivity(intent); // 启动一个新的Activity
					break;
				case R.id.iv_community_more: // 梦想社区
					intent = new Intent(context, CommunityActivity.class);
					intent.putExtra("ModuleName", "梦想社区");
					intent.putExtra("app_module_id", "DITEM000000000000590");
					startActivity(intent);
					break;
				case R.id.iv_forecast_more: // 活动预告
					intent = new Intent(context, PostActivity.class);
					intent.putExtra("ModuleName", "活动预告");
					// post_type goes as a String here, matching the string value used in the list
					// request for the same type.
					intent.putExtra("post_type", "2");
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
				case R.id.iv_review_more: // 活动回顾
					intent = new Intent(context, PostActivity.class);
					intent.putExtra("ModuleName", "活动回顾");
					intent.putExtra("post_type", "4");
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
				case R.id.iv_post_more: // 热门帖子
					intent = new Intent(context, PostActivity.class);
					intent.putExtra("ModuleName", "热门帖子");
					intent.putExtra("post_type", "1");
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
			}
			animNext(); // 界面切换动画
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Intent intent = null;
			switch (parent.getId()) {
				case R.id.lv_community: // 梦想社区
					HomeModuleBean bean = (HomeModuleBean) parent.getItemAtPosition(position);
					// Only the text before the first "@@" becomes the screen title; for "Team
					// A@@extra" the title is "Team A", and a title with no "@@" is used whole.
					String title = bean.getTitle().split("@@")[0];
					intent = new Intent(context, CommunityInfoActivity.class);
					intent.putExtra("ModuleName", title);
					intent.putExtra("dream_community_id", bean.getBt_pk_id());
					intent.putExtra("app_module_id", "DITEM000000000000590");
					startActivity(intent);
					break;
				case R.id.lv_forecast: // 活动预告
					// 获取点击的活动预告信息数据
					PostBean postForecast = (PostBean) parent.getItemAtPosition(position);
					intent = new Intent(context, PostInfoActivity.class);
					intent.putExtra("ModuleName", postForecast.getPost_title());
					intent.putExtra("post_id", postForecast.getPost_id());
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
				case R.id.lv_review: // 活动回顾
					// 获取点击的活动回顾信息数据
					PostBean postReview = (PostBean) parent.getItemAtPosition(position);
					intent = new Intent(context, PostInfoActivity.class);
					intent.putExtra("ModuleName", postReview.getPost_title());
					intent.putExtra("post_id", postReview.getPost_id());
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
				case R.id.lv_hot_post: // 热门帖子
					//获取点击的热门帖子信息数据
					PostBean postBean	=(PostBean) parent.getItemAtPosition(position);
					intent = new Intent(context, PostInfoActivity.class);
					intent.putExtra("ModuleName", postBean.getPost_title());
					intent.putExtra("post_id", postBean.getPost_id());
					intent.putExtra("app_module_id", "DITEM000000000000591");
					startActivity(intent);
					break;
			}
			animNext(); // 界面切换动画
		}
	};

	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Each pull starts a new task instance, since an AsyncTask can be executed only once.
			new GetDataTask().execute();
		}
	};
}
