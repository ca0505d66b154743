/*
 * Builds a swipeable tab page of city "tribe" lists from the group list passed in the launching
 * intent, and routes the network results for each city's list to that city's fragment. initData
 * creates one fragment for each group whose name is one of four cities, and it records in
 * pageGroups which groupList index each page came from. Selecting a page uses that mapping to set
 * the screen title and to ask the page's fragment to load its data. getBackData receives the
 * request type and response code. On success it turns each settlement's image JSON strings into
 * lists; otherwise it chooses between a toast and a refresh button. initView must run before
 * initData, since initData wires the adapter and indicator into the views that initView finds.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.tribe.SettlementBean;
import com.pellarex.zzorenda.bean.response.tribe.TribeBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.base.TabPagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.ui.fragment.sub.tribe.BeijingTribeFragment;
import com.pellarex.zzorenda.ui.fragment.sub.tribe.JinanTribeFragment;
import com.pellarex.zzorenda.ui.fragment.sub.tribe.ShenzhenTribeFragment;
import com.pellarex.zzorenda.ui.fragment.sub.tribe.ZhengzhouTribeFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落
 */
public class TribeActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
	private TabPageIndicator tpi_tribe;
	private ViewPager vp_tribe;

	/**
	 * Groups as received from the intent. Both the fragments and the page titles index into this
	 * list, so its order must stay as it was passed in.
	 */
	private List<GroupBean> groupList;
	protected ArrayList<Fragment> fragments;

	/**
	 * One field per city holds the fragment that getBackData and onPageSelected cast and call. It
	 * stays null when no group has that city name.
	 */
	private Fragment bjTribeFrag;
	private Fragment zzTribeFrag;
	private Fragment jnTribeFrag;
	private Fragment szTribeFrag;
	private TabPagerAdapter adapter;
	private String app_module_id;
	/**
	 * Maps each page position to the groupList index that produced it, because groups with other
	 * names create no page and the two indexes can drift apart.
	 */
	private List<Integer> pageGroups;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.tab_pager);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		tpi_tribe = (TabPageIndicator) findViewById(R.id.tpi_tab);
		vp_tribe = (ViewPager) findViewById(R.id.vp_tab);
	}

	@Override
	public void initData() {
		super.initData();

		intent = getIntent();
		// The extra is cast without a check, so the caller must put a serializable List of
		// GroupBean under this key. A missing extra leaves groupList null, and the loop below then
		// fails on size().
		groupList = (List<GroupBean>) intent.getSerializableExtra("groupList");
		app_module_id = intent.getStringExtra("app_module_id");

		// There is one tab title per created fragment, in list order.
		List<String> titleList = new ArrayList<String>();
		pageGroups = new ArrayList<Integer>();

		fragments = new ArrayList<Fragment>();
		//初始化部落
		for (int i = 0; i < groupList.size(); i++) {
			if (groupList.get(i).getName().equals("北京")) {
				// 北京部落
				bjTribeFrag = new BeijingTribeFragment(_context,
						R.layout.fm_tribe, imageLoader, groupList.get(i)
								.getOrg_id(), i, groupList, app_module_id);
				fragments.add(bjTribeFrag);

			} else if (groupList.get(i).getName().equals("郑州")) {
				// 郑州部落
				zzTribeFrag = new ZhengzhouTribeFragment(_context,
						R.layout.fm_tribe, imageLoader, groupList.get(i)
								.getOrg_id(), i, groupList, app_module_id);
				fragments.add(zzTribeFrag);

			} else if (groupList.get(i).getName().equals("济南")) {
				// 济南部落
				jnTribeFrag = new JinanTribeFragment(_context, R.layout.fm_tribe,
						imageLoader, groupList.get(i).getOrg_id(), i,
						groupList, app_module_id);
				fragments.add(jnTribeFrag);

			} else if (groupList.get(i).getName().equals("深圳")) {
				// 深圳部落
				szTribeFrag = new ShenzhenTribeFragment(_context, R.layout.fm_tribe,
						imageLoader, groupList.get(i).getOrg_id(), i,
						groupList, app_module_id);
				fragments.add(szTribeFrag);
			}
			// The fragment list grows only when this pass added a fragment, so comparing the two
			// sizes tells whether group i made a page. Example: for [北京, 上海, 郑州], i=0 adds a page
			// and pageGroups becomes [0]; i=1 adds none; i=2 makes it [0, 2], so page 1 refers to
			// groupList index 2.
			if (fragments.size() > pageGroups.size()) {
				titleList.add(groupList.get(i).getName());
				pageGroups.add(i);
			}

		}
		String[] title = titleList.toArray(new String[titleList.size()]);

		adapter = new TabPagerAdapter(_context, fragmentManager, fragments,
				title);
		vp_tribe.setAdapter(adapter);
		// The adapter is set first because the indicator builds its tabs from the pager's adapter
		// when it is attached.
		tpi_tribe.setViewPager(vp_tribe);

	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// The listener goes on the indicator rather than the pager, because with
		// ViewPagerIndicator the indicator takes over as the pager's page-change listener and
		// passes the events on.
		tpi_tribe.setOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public void getResult(Object... param) {

	}

	protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each page calls getData on the field of its own city's fragment. The title comes
			// from the group in groupList that created the page.
			Fragment page = fragments.get(position);
			// Only these four fragment types are ever added to fragments, so the fallback value of
			// 3 stands for Shenzhen.
			int city = page instanceof BeijingTribeFragment ? 0
					: page instanceof ZhengzhouTribeFragment ? 1
					: page instanceof JinanTribeFragment ? 2 : 3;
			// From here on, position means a groupList index, not a page index.
			position = pageGroups.get(position);
			switch (city) {
			case 0: // 加载部落数据
				tvTitleName.setText(groupList.get(position).getName());
				AndroidUtil.showToastShort(_context, groupList.get(position)
						.getName());
				((BeijingTribeFragment) bjTribeFrag).getData();
				break;
			case 1:
				tvTitleName.setText(groupList.get(position).getName());
				AndroidUtil.showToastShort(_context, groupList.get(position)
						.getName());
				((ZhengzhouTribeFragment) zzTribeFrag).getData();
				break;
			case 2:
				tvTitleName.setText(groupList.get(position).getName());
				AndroidUtil.showToastShort(_context, groupList.get(position)
						.getName());
				((JinanTribeFragment) jnTribeFrag).getData();
				break;
			case 3:
				tvTitleName.setText(groupList.get(position).getName());
				AndroidUtil.showToastShort(_context, groupList.get(position)
						.getName());
				((ShenzhenTribeFragment) szTribeFrag).getData();
				break;

			}

		}
	};

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		TribeBean tribeBean;
		// params holds the task type, then the response code, then a payload whose type depends on
		// the code: a TribeBean for 10000 and an error message String for 10003.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
			switch (RespCode) {
			case 10000: // 请求成功
				tribeBean = (TribeBean) params[2];
				List<SettlementBean> setList = tribeBean.getList();
				for(SettlementBean settlementBean : setList){
					// The logo and cover image fields arrive as JSON strings. Each is parsed into
					// a List of ImageJsonBean and stored on the same bean before the fragment sees
					// it, so the fragment can read the lists directly.
					List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getLogo_json(), new TypeToken<List<ImageJsonBean>>() {
								}.getType());
					settlementBean.setLogoList(logoList);
					List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
							}.getType());
					settlementBean.setCoverList(coverList);
				}
				// Hands the prepared bean to the Beijing fragment's getRequestTribeList; the other
				// three cities below follow the same steps for their own fragments.
				getRequestBJTribeSucc(bjTribeFrag, tribeBean);
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002: // 请求失败，点击刷新
				// With data already on screen, a failure only produces a toast, and only when
				// NetUtil reports no network; otherwise it passes silently.
				if (((BeijingTribeFragment) bjTribeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {

					// With nothing shown yet, a failure on page 1 replaces the empty list with a
					// refresh button, passing code 10001; on later pages only a toast appears.
					if (((BaseFragment) bjTribeFrag).getPage() == 1) {
						((BeijingTribeFragment) bjTribeFrag).showRefreshButton(
								10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003: // 响应异常
				// For code 10003 the third parameter is the message text shown to the user.
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		// Same handling as Beijing, aimed at the Zhengzhou fragment and its field.
		case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
			switch (RespCode) {
			case 10000: // 请求成功
				tribeBean = (TribeBean) params[2];
				List<SettlementBean> setList = tribeBean.getList();
				for(SettlementBean settlementBean : setList){
					List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getLogo_json(), new TypeToken<List<ImageJsonBean>>() {
								}.getType());
					settlementBean.setLogoList(logoList);
					List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
							}.getType());
					settlementBean.setCoverList(coverList);
				}
				getRequestZZTribeSucc(zzTribeFrag, tribeBean);
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002: // 请求失败，点击刷新
				if (((ZhengzhouTribeFragment) zzTribeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {

					if (((BaseFragment) zzTribeFrag).getPage() == 1) {
						((ZhengzhouTribeFragment) zzTribeFrag)
								.showRefreshButton(
										10001,
										null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003: // 响应异常
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		// Same handling as Beijing, aimed at the Jinan fragment and its field.
		case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
			switch (RespCode) {
			case 10000: // 请求成功
				tribeBean = (TribeBean) params[2];
				List<SettlementBean> setList = tribeBean.getList();
				for(SettlementBean settlementBean : setList){
					List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getLogo_json(), new TypeToken<List<ImageJsonBean>>() {
								}.getType());
					settlementBean.setLogoList(logoList);
					List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
							}.getType());
					settlementBean.setCoverList(coverList);
				}
				getRequestJNTribeSucc(jnTribeFrag, tribeBean);
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002: // 请求失败，点击刷新
				if (((JinanTribeFragment) jnTribeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {

					if (((BaseFragment) jnTribeFrag).getPage() == 1) {
						((JinanTribeFragment) jnTribeFrag).showRefreshButton(
								10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003: // 响应异常
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;

		/* =========深圳部落=============== */

		case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
			switch (RespCode) {
			case 10000: // 请求成功
				tribeBean = (TribeBean) params[2];
				List<SettlementBean> setList = tribeBean.getList();
				for(SettlementBean settlementBean : setList){
					List<ImageJsonBean> logoList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getLogo_json(), new TypeToken<List<ImageJsonBean>>() {
								}.getType());
					settlementBean.setLogoList(logoList);
					List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(
							settlementBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
							}.getType());
					settlementBean.setCoverList(coverList);
				}
				getRequestSZTribeSucc(szTribeFrag, tribeBean);
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002: // 请求失败，点击刷新
				if (((ShenzhenTribeFragment) szTribeFrag).hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {

					if (((BaseFragment) szTribeFrag).getPage() == 1) {
						((ShenzhenTribeFragment) szTribeFrag).showRefreshButton(
								10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
				break;
			case 10003: // 响应异常
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;

		}
	}

	@Override
	public void doAction(boolean tag, Object... param) {
	}

	// 加载北京部落成功
	private void getRequestBJTribeSucc(Fragment mFrag, TribeBean tribean) {
		((BeijingTribeFragment) mFrag).getRequestTribeList(tribean);
	}

	// 加载郑州部落成功
	private void getRequestZZTribeSucc(Fragment mFrag, TribeBean tribean) {
		((ZhengzhouTribeFragment) mFrag).getRequestTribeList(tribean);
	}

	// 加载济南部落成功
	private void getRequestJNTribeSucc(Fragment mFrag, TribeBean tribean) {
		((JinanTribeFragment) mFrag).getRequestTribeList(tribean);
	}
	// 加载深圳部落成功
	private void getRequestSZTribeSucc(Fragment mFrag, TribeBean tribean) {
		((ShenzhenTribeFragment) mFrag).getRequestTribeList(tribean);
	}
}
