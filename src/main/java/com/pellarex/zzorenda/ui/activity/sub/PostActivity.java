/*
 * Shows a paged, pull-to-refresh list of posts filtered by the pk_id, post_type and app_module_id
 * taken from the launching intent, with an optional community header offering join and new-post
 * buttons. initData reads the extras and calls getPostList, which either shows a cached
 * PostDataBean for the current page or queues a TT_HOT_POST_LIST task through TaskService. The
 * reply comes back through getBackData, which parses each post's avatar JSON, caches the bean and
 * passes it to setHotPostToListView. Pulling down or up runs a one-second AsyncTask that then
 * calls refresh or loadMore, which move the inherited page counter before requesting again; failed
 * or empty pages move page back.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.HotPostAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class PostActivity extends BaseBussActivity {

	// UI控件
	
	private View info;
	private ImageView iv_community_join;
	private ImageView iv_community_send_post;
	private PullToRefreshListView pullListView;
	private RelativeLayout rl_button;
	// adapter
	private HotPostAdapter adapter;

	private CommunityBean communityBean;
	// 传递参数
	private String pk_id;
	private String app_module_id;
	private String session_id;
	// 帖子类型：1普通帖子，2活动预告，4活动回顾，默认7
	private String post_type = "7";
	/**
	 * The community header is shown only when this is true and a communityBean was passed.
	 */
	private boolean show = false;

	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		this.setContentView(R.layout.post);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	public void initView() {
		super.initView();

		info = findViewById(R.id.info);
		rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_post);
	}

	public void initData() {
		super.initData();
		intent = getIntent();
		pk_id = intent.getStringExtra("pk_id");
		app_module_id = intent.getStringExtra("app_module_id");
		if (!StringUtil.isEmpty(intent.getStringExtra("post_type"))) {
			post_type = intent.getStringExtra("post_type");
		}

		show = intent.getBooleanExtra("show", false);
		communityBean = (CommunityBean) intent.getSerializableExtra("communityBean");
		// Without both conditions the join and send-post views are never looked up, so
		// onClickListener is never attached and the header keeps its layout visibility.
		if (show && communityBean != null) {
			info.setVisibility(View.VISIBLE);
			rl_button.setVisibility(View.VISIBLE);
			CircleImageView iv_head = (CircleImageView) findViewById(R.id.iv_head);
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			TextView tv_dsc = (TextView) findViewById(R.id.tv_dsc);
			iv_community_join = (ImageView) findViewById(R.id.iv_community_join);
			iv_community_send_post = (ImageView) findViewById(R.id.iv_community_send_post);
			iv_community_join.setOnClickListener(onClickListener);
			iv_community_send_post.setOnClickListener(onClickListener);
			// Takes the first logo's URL, so the bean must carry at least one logo entry.
			imageLoader.displayImage(communityBean.getLogoList().get(0).getImage().getUrl(), iv_head, options);
			tv_title.setText(communityBean.getName());
			tv_dsc.setText(communityBean.getShort_dsc());

		}

		// The loading state set here is cleared by closeDataToast in setHotPostToListView once
		// rows are shown.
		showDataLoad();
		getPostList();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View pView) {
			// Read again on every tap, so a login finished in LoginOrRegisterActivity takes effect
			// on the next click; the field is then used by requestJoinCommunity and the
			// SendPostActivity intent.
			session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
			boolean isEmpty = StringUtil.isEmpty(session_id);
			switch (pView.getId()) {
			case R.id.iv_community_join:
				if (isEmpty) {
					Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
					startActivity(intent);
					animNext();
				} else {
					requestJoinCommunity();
				}
				break;
			case R.id.iv_community_send_post:
				if (isEmpty) {
					Intent intent = new Intent(_context, LoginOrRegisterActivity.class);
					startActivity(intent);
					animNext();
				} else {
					AndroidUtil.showListDialog(_context, "请选择帖子类型", new String[] { "普通帖子", "活动预告", "活动回顾" }, new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
							// The dialog is taken from the list view's tag and dismissed before
							// the editor opens.
							Dialog dialog = (Dialog) pParent.getTag();
							dialog.dismiss();
							// This local shadows the field, so choosing "活动预告" (event preview)
							// sends "2" to SendPostActivity while this screen keeps filtering by
							// its own post_type.
							String post_type = null;
							String name = (String) pParent.getItemAtPosition(pPosition);
							if (name.equals("普通帖子")) {
								post_type = "1";
							} else if (name.equals("活动预告")) {
								post_type = "2";
							} else if (name.equals("活动回顾")) {
								post_type = "4";
							}

							Intent intent = new Intent(_context, SendPostActivity.class);
							intent.putExtra("ModuleName", communityBean.getName() + "发帖");
							intent.putExtra("app_module_id", app_module_id);
							intent.putExtra("session_id", session_id);
							intent.putExtra("post_type", post_type);
							// The editor gets the community's id as pk_id, not this screen's pk_id
							// field.
							intent.putExtra("pk_id", communityBean.getDream_community_id());
							startActivity(intent);
							animNext();
						}
					}, true);
				}
				break;
			}
		}
	};

	public void BindComponentEvent() {
		super.BindComponentEvent();
		// Pulls are enabled at both ends; onRefreshListener tells them apart by which loading view
		// is showing.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(onRefreshListener);
		pullListView.setOnItemClickListener(ItemClickListener);

	}

	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
			PostBean bean = (PostBean) pParent.getItemAtPosition(pPosition);
			Intent intent = new Intent(_context, PostInfoActivity.class);
			intent.putExtra("ModuleName", bean.getPost_title());
			intent.putExtra("post_id", bean.getPost_id());
			// A fixed module id is passed here instead of this screen's app_module_id.
			intent.putExtra("app_module_id", "DITEM000000000000591");
			startActivity(intent);
			animNext();

		}
	};
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		public void onRefresh(PullToRefreshBase<ListView> pRefreshView) {
			// A pull from the top reloads page 1; a pull from the bottom fetches the next page.
			if (pRefreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

	private void requestJoinCommunity() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "join_community_dream");
		hm.put("dream_community_id", communityBean.getDream_community_id());
		hm.put("session_id", session_id);
		// The result returns through getBackData under TT_JOIN_COMMUNITY_POST.
		Task task = new Task(TaskType.TT_JOIN_COMMUNITY_POST, hm);
		TaskService.newTask(task);
	}

	// 请求帖子列表
	private void requestPostList() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_post_list");
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id", pk_id);
		hm.put("post_type", post_type);
		// Pages hold 10 posts and page is the counter that refresh, loadMore and the failure
		// branches adjust.
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_HOT_POST_LIST, hm);
		TaskService.newTask(task);
	}

	// 访问缓存，存在-返回
	private void getPostList() {
		// The key joins the filters and the page, e.g. pk_id "12", post_type "7", app_module_id
		// "M3" and page 1 give "postDataBean127M31"; a hit skips the network entirely.
		if (mCache.getAsObject("postDataBean" + pk_id + post_type + app_module_id + page) != null) {
			PostDataBean postDataBean = (PostDataBean) mCache.getAsObject("postDataBean" + pk_id + post_type + app_module_id + page);
			setHotPostToListView(postDataBean);
		} else {
			requestPostList();
		}
	}

	/**
	 * True only when the cache holds a bean for the current page whose list passes the non-empty
	 * check; the 10002 branch uses it to decide what to show.
	 */
	public boolean hasValue() {
		boolean flag = false;
		if (mCache.getAsObject("postDataBean" + pk_id + post_type + app_module_id + page) != null) {
			PostDataBean postDataBean = (PostDataBean) mCache.getAsObject("postDataBean" + pk_id + post_type + app_module_id + page);
			List<PostBean> list = postDataBean.getList();
			if (!StringUtil.isEmpty(list)) {
				flag = true;
			}
		}
		return flag;
	}

	@SuppressWarnings("unchecked")
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params[0] is the task type and params[1] the response code; params[2] carries the
		// payload on 10000 and the error text on 10003.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_JOIN_COMMUNITY_POST:
			switch (RespCode) {
			case 10000:
				AndroidUtil.showToastShort(_context, "加入社区成功");
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002:
				// This code shows a toast only when the device is offline and stays silent
				// otherwise.
				if (!NetUtil.checkNet(_context)) {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
				}
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		case TaskType.TT_HOT_POST_LIST:
			switch (RespCode) {
			case 10000:
				PostDataBean postDataBean = (PostDataBean) params[2];
				List<PostBean> list = postDataBean.getList();
				if (list != null) {
					for (PostBean postBean : list) {
						// Each post's avatar_json string is turned into a list of ImageJsonBean
						// before caching, so later cache reads find avatarList already set.
						List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(postBean.getAvatar_json(), new TypeToken<List<ImageJsonBean>>() {
						}.getType());
						postBean.setAvatarList(avatarList);
					}
				}
				// Stored under the current page's key before display, so getPostList can reuse it
				// for the same filters and page.
				mCache.put("postDataBean" + pk_id + post_type + app_module_id + page, postDataBean);
				setHotPostToListView(postDataBean);
				break;
			case 10001:
				showRefreshButton(10001, null);
				// Undoes the increment made by loadMore so the next pull-up retries the same page;
				// page never drops below 1.
				if (page > 1) {
					page--;
				}
				break;
			case 10002:
				// With cached rows for this page only an offline toast appears; otherwise page 1
				// shows the refresh button and later pages toast, e.g. loadMore moved page from 2
				// to 3 with nothing cached, so a toast shows and page returns to 2.
				if (hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					if (page == 1) {
						showRefreshButton(10001, null);
					} else {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				}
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
			break;

		default:
			break;
		}
	}

	private void setHotPostToListView(PostDataBean bean) {
		List<PostBean> list = bean.getList();
		// Page 1 replaces the adapter contents or creates the adapter; later pages append to it,
		// creating it if needed.
		if (page == 1) {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new HotPostAdapter(_context, list, R.layout.hot_post_list_item, imageLoader);
					pullListView.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
				closeDataToast();
			} else {
				// An empty first page shows the refresh button with code 10002 and leaves the
				// loading state up.
				showRefreshButton(10002, null);
			}
		} else {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new HotPostAdapter(_context, list, R.layout.hot_post_list_item, imageLoader);
					pullListView.setAdapter(adapter);
					// A new adapter on a later page also has to clear the loading state that page
					// 1 never cleared.
					closeDataToast();
				} else {
					adapter.add(list);
				}
			} else {
				// An empty later page means the end of the list ("数据加载完毕", all data loaded);
				// decrementing page makes the next pull-up ask for the same page again.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
				page--;
			}
		}
	}

	public void refresh() {
		super.refresh();
		// Refresh and loadMore always go to the network; the cache is consulted only through
		// getPostList from initData.
		page = 1;
		requestPostList();
	}

	public void loadMore() {
		page++;
		requestPostList();
	}

	/**
	 * Waits one second off the UI thread, ignoring interruption, then on the UI thread reloads
	 * page 1 and ends the pull indicator.
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {

		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void onPostExecute(String[] result) {
			refresh();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Same one-second wait as GetDataTopTask, but finishes by requesting the next page.
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {

		protected String[] doInBackground(Void... pParams) {
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
			}

			return null;
		}

		protected void onPostExecute(String[] result) {
			loadMore();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
