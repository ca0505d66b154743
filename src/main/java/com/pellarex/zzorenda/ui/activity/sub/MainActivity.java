/*
 * Hosts the app's main screen: five fragment pages in a swipeable pager with a bottom bar of five
 * tabs, where a tab click or a swipe first resets every tab and then highlights the chosen one and
 * sets the title. The base class drives setup through setCustomLayout, initView, initData and
 * BindComponentEvent; the last two use views found in initView, so that hook has to run before
 * them. Results of background tasks come back through getBackData, keyed by task type and response
 * code. Successful payloads have their embedded image JSON strings parsed into lists before they
 * are handed to the right fragment, while failure codes show toasts or refresh buttons. Leaving
 * the app takes two back presses within two seconds.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.home.HomeBean;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.bean.response.home.MapDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.bean.response.service.BaseBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.MyViewPager;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.viewpager.FragmentViewPagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.ui.fragment.sub.CommunityFragment;
import com.pellarex.zzorenda.ui.fragment.sub.HomeFragment;
import com.pellarex.zzorenda.ui.fragment.sub.ServiceFragment;
import com.pellarex.zzorenda.ui.fragment.sub.StoreFragment;
import com.pellarex.zzorenda.ui.fragment.sub.UserFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseBussActivity implements
		BaseFragment.FragmentCallBack {

	// ViewPager页面
	private MyViewPager viewPager;
	// 主界面底部导航按钮布局
	private RelativeLayout rl_home, rl_store, rl_community, rl_service, rl_user;
	// 图片信息
	private ImageView iv_main_home, iv_main_store, iv_main_community,
			iv_main_service, iv_main_user;
	// Fragment布局
	private Fragment homeFrag, communityFrag, storeFrag, serviceFrag, userFrag;
	// 页面数据源
	protected ArrayList<Fragment> fragments;
	// ViewPager页面适配器
	protected FragmentViewPagerAdapter adapter;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always exceeds the 2000 ms window and only shows the hint.
	 */
	private long mExitTime;

	/**
	 * Sets the main layout and stores this activity as _context, which every later hook and
	 * listener uses for resources and toasts.
	 */
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);

		// The layout must be set before initView calls findViewById, otherwise every lookup there
		// returns null.
		setContentView(R.layout.main);// 设置页面布局为主界面
		_context = this;// 初始化本界面Context
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);// 设置界面名称
	}

	/**
	 * Finds the pager, the five tab containers and their icons, and hides the back and search
	 * title buttons because the first page shows neither.
	 */
	@Override
	public void initView() {
		super.initView();
		btnTitleBack.setVisibility(View.GONE);
		btnSearch.setVisibility(View.GONE);
		// 主页面部分
		viewPager = (MyViewPager) findViewById(R.id.vp_content);
		rl_home = (RelativeLayout) findViewById(R.id.rl_home);
		rl_store = (RelativeLayout) findViewById(R.id.rl_store);
		rl_community = (RelativeLayout) findViewById(R.id.rl_community);
		rl_service = (RelativeLayout) findViewById(R.id.rl_service);
		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		// This button is toggled by resetView and the user tab, and initData passes this same
		// reference to UserFragment, so it must be assigned before initData runs.
		btnSure = (Button) findViewById(R.id.common_title_btnSure);
		iv_main_home = (ImageView) findViewById(R.id.iv_main_home);
		iv_main_store = (ImageView) findViewById(R.id.iv_main_store);
		iv_main_community = (ImageView) findViewById(R.id.iv_main_community);
		iv_main_service = (ImageView) findViewById(R.id.iv_main_service);
		iv_main_user = (ImageView) findViewById(R.id.iv_main_user);
	}

	/**
	 * Sends the version check, then builds the pages in a fixed order: home, store, community,
	 * service, user. A page's index in this list is the position used by setCurrentItem in the
	 * click listener and by onPageSelected, so reordering the list means changing both switch
	 * statements.
	 */
	@Override
	public void initData() {
		super.initData();
		requestCheckVersion();
		// 设置主页ViewPager
		fragments = new ArrayList<Fragment>();
		// Each fragment gets the context, its own layout id and the shared imageLoader inherited
		// from the base activity.
		homeFrag = new HomeFragment(_context, R.layout.fm_home, imageLoader);
		storeFrag = new StoreFragment(_context, R.layout.fm_store, imageLoader);
		communityFrag = new CommunityFragment(_context, R.layout.fm_community,
				imageLoader);
		serviceFrag = new ServiceFragment(_context, R.layout.fm_service,
				imageLoader);
		// Only the user page also receives the confirm and back title buttons, the ones it shows
		// when selected.
		userFrag = new UserFragment(_context, R.layout.fm_user, imageLoader,
				btnSure, btnTitleBack);
		fragments.add(homeFrag);
		fragments.add(storeFrag);
		fragments.add(communityFrag);
		fragments.add(serviceFrag);
		fragments.add(userFrag);
		adapter = new FragmentViewPagerAdapter(_context, fragmentManager,
				fragments);
		viewPager.setAdapter(adapter);
		// ViewPager does not call onPageSelected for the page shown at start, so the title and
		// highlighted icon for page 0 are set by hand here.
		tvTitleName.setText("梦想聚落");
		iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
	}

	/**
	 * All five tabs share one listener that branches on the view id; the pager listener covers
	 * swipes, so both routes reach the same title and icon state.
	 */
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		rl_home.setOnClickListener(onClickListener);
		rl_store.setOnClickListener(onClickListener);
		rl_community.setOnClickListener(onClickListener);
		rl_service.setOnClickListener(onClickListener);
		rl_user.setOnClickListener(onClickListener);
		viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	// 主界面底部导航点击监听器
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears every highlight and hides both title buttons so only the case below selects a
			// tab; without it the previous tab's icon would stay selected.
			resetView();
			btnTitleBack.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.rl_home:
				tvTitleName.setText("梦想聚落");
				// When the page actually changes, setCurrentItem also fires onPageSelected, which
				// repeats the same title and icon updates for the new position.
				viewPager.setCurrentItem(0);
				iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
				break;
			case R.id.rl_store:
				tvTitleName.setText("幸福商城");
				viewPager.setCurrentItem(1);
				iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store_sel));
				break;
			case R.id.rl_community:
				tvTitleName.setText("梦想社区");
				viewPager.setCurrentItem(2);
				iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community_sel));
				break;
			case R.id.rl_service:
				tvTitleName.setText("聚地服务");
				viewPager.setCurrentItem(3);
				iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service_sel));
				break;
			// The user tab is the only one that shows the confirm and back title buttons; every
			// other tab leaves them hidden by resetView.
			case R.id.rl_user:
				tvTitleName.setText("我");
				viewPager.setCurrentItem(4);
				btnSure.setVisibility(View.VISIBLE);
				btnTitleBack.setVisibility(View.VISIBLE);
				iv_main_user.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_user_sel));
				break;
			default:
				break;
			}
		}
	};

	protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			resetView();
			switch (position) {
			case 0:
				tvTitleName.setText("梦想聚落");
				iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
				break;
			case 1:
				tvTitleName.setText("幸福商城");
				iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store_sel));
				break;
			case 2:
				tvTitleName.setText("梦想社区");
				iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community_sel));
				break;
			case 3:
				tvTitleName.setText("聚地服务");
				iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service_sel));
				break;
			case 4:
				tvTitleName.setText("我");
				btnSure.setVisibility(View.VISIBLE);
				btnTitleBack.setVisibility(View.VISIBLE);
				iv_main_user.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_user_sel));
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * 重置页面为未选中状态
	 */
	private void resetView() {
		btnSure.setVisibility(View.GONE);
		btnTitleBack.setVisibility(View.GONE);
		iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe));
		iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store));
		iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community));
		iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service));
		iv_main_user.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_user));
	}

	@Override
	public void doAction(boolean isClick, Object... param) {

	}

	@Override
	public void getResult(Object... param) {

	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params: 任务类型, 响应码, 返回数据
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) { // 根据回调类型使用
		case TaskType.TT_MAIN_GROUP:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<GroupBean> groupList = (List<GroupBean>) params[2];
				// Group data is passed to the home, store, community and service fragments, but
				// not to the user fragment.
				setGroupDataToFragment(groupList);
				break;
			}
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_HOME:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<HomeBean> homeList = (List<HomeBean>) params[2];
				// Every module of every HomeBean has its image_json string parsed by Gson into a
				// List of ImageJsonBean stored on the module, so the fragment receives ready
				// lists. For example, 2 HomeBeans with 3 modules each lead to 6 parse calls; an
				// empty homeList is passed on unchanged.
				for (HomeBean homeBean : homeList) {
					List<HomeModuleBean> modleBeanList = homeBean.getList();
					for (HomeModuleBean bean : modleBeanList) {
						@SuppressWarnings("unchecked")
						List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
								.getInstance(null).fromJson(
										bean.getImage_json(),
										new TypeToken<List<ImageJsonBean>>() {
										}.getType());
						bean.setImageList(imageList);
					}
				}
				setHomeDataToFragment(homeList);
				break;
			}
			// Codes 10001 and 10002 are handled the same way. If the fragment already shows data,
			// that data is kept and a toast appears only when the network check fails; otherwise
			// the fragment shows a refresh button, with code 10001 passed in both cases.
			case 10001:
				if (((HomeFragment) homeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((HomeFragment) homeFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10002:
				if (((HomeFragment) homeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((HomeFragment) homeFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				((HomeFragment) homeFrag).showRefreshButton(
						10003, errorMsg);

				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_HOME_MAP:
			switch (RespCode) {
			case 10000: {
				// The map payload wraps its items in a MapDataBean. Each item's image_json is
				// parsed in place, and the whole bean, not just the list, goes to the home
				// fragment.
				MapDataBean mapDataBean = (MapDataBean) params[2];
				List<HomeMapBean> mapList = mapDataBean.getList();
				for (HomeMapBean homeMapBean : mapList) {
					@SuppressWarnings("unchecked")
					List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									homeMapBean.getImage_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					homeMapBean.setImageList(imageList);
				}
				setHomeMapDataToFragment(mapDataBean);
				break;
			}
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_STORE:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<HomeBean> homeList = (List<HomeBean>) params[2];
				for (HomeBean homeBean : homeList) {
					List<HomeModuleBean> modleBeanList = homeBean.getList();
					for (HomeModuleBean bean : modleBeanList) {
						@SuppressWarnings("unchecked")
						List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
								.getInstance(null).fromJson(
										bean.getImage_json(),
										new TypeToken<List<ImageJsonBean>>() {
										}.getType());
						bean.setImageList(imageList);
					}
				}
				setStoreDataToFragment(homeList);
				break;
			}
			case 10001:
				if (((StoreFragment) storeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((StoreFragment) storeFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10002:
				if (((StoreFragment) storeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((StoreFragment) storeFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				((StoreFragment) storeFrag).showRefreshButton(
						10002, errorMsg);

				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_COMMUNITY_LIST:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<HomeBean> homeList = (List<HomeBean>) params[2];
				for (HomeBean homeBean : homeList) {
					List<HomeModuleBean> modleBeanList = homeBean.getList();
					for (HomeModuleBean bean : modleBeanList) {
						@SuppressWarnings("unchecked")
						List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
								.getInstance(null).fromJson(
										bean.getImage_json(),
										new TypeToken<List<ImageJsonBean>>() {
										}.getType());
						bean.setImageList(imageList);
					}
				}
				setCommunityDataToFragment(homeList);
				break;
			}
			case 10001:
				if (((CommunityFragment) communityFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((CommunityFragment) communityFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10002:
				if (((CommunityFragment) communityFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((CommunityFragment) communityFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				((CommunityFragment) communityFrag).showRefreshButton(
						10002, errorMsg);

				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
			switch (RespCode) {
			case 10000: {
				// In each post item, avatar_json is parsed into an avatar list. The forecast,
				// review and hot post tasks differ only in which CommunityFragment method receives
				// the PostDataBean.
				PostDataBean postDataBean = (PostDataBean) params[2];
				List<PostBean> postList = postDataBean.getList();
				for (PostBean postBean : postList) {
					@SuppressWarnings("unchecked")
					List<ImageJsonBean> avatarList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									postBean.getAvatar_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					postBean.setAvatarList(avatarList);
				}
				setComForeCastDataToFragment(postDataBean);
				break;
			}
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
			switch (RespCode) {
			case 10000: {
				PostDataBean postDataBean = (PostDataBean) params[2];
				List<PostBean> postList = postDataBean.getList();
				for (PostBean postBean : postList) {
					@SuppressWarnings("unchecked")
					List<ImageJsonBean> avatarList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									postBean.getAvatar_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					postBean.setAvatarList(avatarList);
				}
				setComReviewDataToFragment(postDataBean);
				break;
			}
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_COMMENT_HOT_POST_LIST:
			switch (RespCode) {
			case 10000: {
				PostDataBean postDataBean = (PostDataBean) params[2];
				List<PostBean> postList = postDataBean.getList();
				for (PostBean postBean : postList) {
					@SuppressWarnings("unchecked")
					List<ImageJsonBean> avatarList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									postBean.getAvatar_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					postBean.setAvatarList(avatarList);
				}
				setComHotPostDataToFragment(postDataBean);
				break;
			}
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_SERVICE_LIST:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<HomeBean> homeList = (List<HomeBean>) params[2];
				for (HomeBean homeBean : homeList) {
					List<HomeModuleBean> modleBeanList = homeBean.getList();
					for (HomeModuleBean bean : modleBeanList) {
						@SuppressWarnings("unchecked")
						List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
								.getInstance(null).fromJson(
										bean.getImage_json(),
										new TypeToken<List<ImageJsonBean>>() {
										}.getType());
						bean.setImageList(imageList);
					}
				}
				setServiceDataToFragment(homeList);
				break;
			}
			case 10001:
				if (((ServiceFragment) serviceFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((ServiceFragment) serviceFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10002:
				if (((ServiceFragment) serviceFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					((ServiceFragment) serviceFrag).showRefreshButton(
							10001, null);
				}
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				((ServiceFragment) serviceFrag).showRefreshButton(
						10002, errorMsg);

				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_SERVICE_BASE:
			switch (RespCode) {
			case 10000: {
				@SuppressWarnings("unchecked")
				List<BaseBean> baseBeanList = (List<BaseBean>) params[2];
				for (BaseBean bb : baseBeanList) {
					@SuppressWarnings("unchecked")
					List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil
							.getInstance(null).fromJson(
									bb.getCover_image_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());
					bb.setImageList(imageList);
				}
				((ServiceFragment) serviceFrag).responseBaseData(baseBeanList);
				break;
			}
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "暂无信息！");
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		case TaskType.TT_MAIN_USER:
			switch (RespCode) {
			case 10000: {
				// For the user task, a successful payload is a string that is shown directly as a
				// toast.
				String data = (String) params[2];
				AndroidUtil.showToastShort(_context, data);
				break;
			}
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "暂无信息！");
				break;
			case 10003: {
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 给所有界面传递团参数
	 * 
	 * @param list
	 */
	private void setGroupDataToFragment(List<GroupBean> list) {
		((HomeFragment) homeFrag).getBackGroupData(list);
		((StoreFragment) storeFrag).getBackGroupData(list);
		((CommunityFragment) communityFrag).getBackGroupData(list);
		((ServiceFragment) serviceFrag).getBackGroupData(list);
	}

	/**
	 * 传递请求到的梦想聚落数据到Fragmnet
	 * 
	 * @param list
	 */
	private void setHomeDataToFragment(List<HomeBean> list) {
		((HomeFragment) homeFrag).getBackHomeData(list);
	}

	/**
	 * Map data goes to the home fragment through its own method, separate from the module list
	 * passed by setHomeDataToFragment.
	 */
	private void setHomeMapDataToFragment(MapDataBean bean) {
		((HomeFragment) homeFrag).getBackHomeMapData(bean);
	}

	/**
	 * 传递请求到的幸福商城数据到Fragmnet
	 * 
	 * @param list
	 */
	private void setStoreDataToFragment(List<HomeBean> list) {
		((StoreFragment) storeFrag).getBackStoreData(list);
	}

	/**
	 * 传递请求到的梦想社区数据到Fragment
	 * 
	 * @param list
	 */
	private void setCommunityDataToFragment(List<HomeBean> list) {
		((CommunityFragment) communityFrag).getBackCommunityData(list);
	}

	/**
	 * 传递请求到预测界面的数据到Fragment
	 * 
	 * @param bean
	 */
	private void setComForeCastDataToFragment(PostDataBean bean) {
		((CommunityFragment) communityFrag).getBackForeCast(bean);
	}

	/**
	 * 传递请求到回顾界面的数据到Fragment
	 * 
	 * @param bean
	 */
	private void setComReviewDataToFragment(PostDataBean bean) {
		((CommunityFragment) communityFrag).getBackReview(bean);
	}

	/**
	 * 传递请求到热门帖子的数据到Fragment
	 * 
	 * @param bean
	 */
	private void setComHotPostDataToFragment(PostDataBean bean) {
		((CommunityFragment) communityFrag).getBackHotPost(bean);
	}

	/**
	 * 传递请求到的聚地服务数据到Fragment
	 * 
	 * @param list
	 */
	private void setServiceDataToFragment(List<HomeBean> list) {
		((ServiceFragment) serviceFrag).getBackServiceData(list);
	}

	/**
	 * 两次点击返回退出程序
	 */
	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last hint shows the hint again and restarts the
		// window, while a press within 2000 ms exits. For example, with a hint at t=10000, a press
		// at 11500 (difference 1500) exits and a press at 12500 (difference 2500) shows the hint
		// again.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtil.showShort(this, "再按一次退出程序");
			mExitTime = System.currentTimeMillis();
		} else {
			// Exiting stops the background TaskService, finishes the activity and then kills this
			// app's own process.
			Intent it = new Intent(_context, TaskService.class);
			_context.stopService(it);
			finish();
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			super.onBackPressed();
		}
	}

	/**
	 * 检查版本更新
	 */
	private void requestCheckVersion() {
		// Builds the request parameters: act=check_new_ver, ver_code from the installed app's
		// version code, and app_type 2. They are queued through TaskService.newTask under
		// TT_CHECK_VERSION. getBackData has no case for that type, so its response takes the
		// default branch here.
		int ver_code = CustomUtil.getAppVersionCode(_context);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "check_new_ver");
		hm.put("ver_code", String.valueOf(ver_code));
		hm.put("app_type", String.valueOf(2));
		Task task = new Task(TaskType.TT_CHECK_VERSION, hm);
		TaskService.newTask(task);
	}
}
