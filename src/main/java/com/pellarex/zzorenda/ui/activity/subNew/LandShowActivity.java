/*
 * An Android screen that shows a list of bases for one organisation in a Gallery, and loops three
 * background pictures through a chain of fade and scale animations. A request built from org_id
 * and the page field is queued on TaskService, and the result comes back through getBackData,
 * which parses each item's cover images before setLandShowToListView fills or extends the adapter.
 * The org buttons and pull-to-refresh reset or advance the page, then request again. The back and
 * next buttons move the Gallery selection within the adapter's bounds, and tapping an item opens
 * its detail screen.
 */
package com.pellarex.zzorenda.ui.activity.subNew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowDataBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowInfoActivity;
import com.pellarex.zzorenda.ui.adapter.subNew.LandShowAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class LandShowActivity extends BaseBussActivity {

	private PullToRefreshScrollView mPullScrollView;
	/**
	 * Org id sent with every list request; it starts as the same value the btn_beijing case sets,
	 * and each org button replaces it before reloading from page 1.
	 */
	private String org_id = "ORG00000000000010045";

	private WebView webview;
	private Button btn_beijing, btn_zhengzhou, btn_jinan, btn_shenzhen;
	private TextView tv_title, tv_dsc;
	/**
	 * Read from the launching Intent in initData and passed on unchanged to the detail screen.
	 */
	private String  app_module_id;

	private Gallery gallery;
	private ImageButton ib_back, ib_next;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.land_show_new);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullScrollView);
		webview = (WebView) findViewById(R.id.webview);

		btn_beijing = (Button) findViewById(R.id.btn_beijing);
		btn_zhengzhou = (Button) findViewById(R.id.btn_zhengzhou);
		btn_jinan = (Button) findViewById(R.id.btn_jinan);
		btn_shenzhen = (Button) findViewById(R.id.btn_shenzhen);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_dsc = (TextView) findViewById(R.id.tv_dsc);

		gallery = (Gallery) findViewById(R.id.gallery);

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_next = (ImageButton) findViewById(R.id.ib_next);

		iv_pic = (ImageView) findViewById(R.id.iv_pic);
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		app_module_id = intent.getStringExtra("app_module_id");

		// The pictures and animations must exist before setListener runs, because it attaches
		// listeners to mFadeIn, mFadeInScale and mFadeOut and cycles through mPicture_1..3; called
		// earlier, mFadeIn would still be null.
		initPicture(R.drawable.service_01, R.drawable.service_02, R.drawable.service_03);
		initAnim();
		// 给iv控件设置初始背景图
		iv_pic.setImageDrawable(mPicture_1);
		// 给iv设置显示动画
		iv_pic.startAnimation(mFadeIn);
		setListener(iv_pic);

		// Only queues the request; the list appears later, when getBackData receives
		// TT_LAND_SHOW_LIST.
		requestLandShowList();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// Only pulling down from the top is enabled, so a pull normally shows the header and leads
		// to refresh().
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullScrollView.setOnRefreshListener(onRefreshListener);

		btn_beijing.setOnClickListener(onClickListener);
		btn_zhengzhou.setOnClickListener(onClickListener);
		btn_jinan.setOnClickListener(onClickListener);
		btn_shenzhen.setOnClickListener(onClickListener);

		ib_back.setOnClickListener(onClickListener);
		ib_next.setOnClickListener(onClickListener);

		gallery.setOnItemClickListener(onItemClickListener );
	}

	/**
	 * Builds the query from the current org_id and page and queues it; callers set page first (1
	 * to reload, +1 to append).
	 */
	private void requestLandShowList() {
		// 获取基地展示列表
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_base_list");
		hm.put("org_id", org_id);
		hm.put("page", String.valueOf(page));
		// Fixed page size of 100 items per request.
		hm.put("size", String.valueOf(100));
		Task task = new Task(TaskType.TT_LAND_SHOW_LIST, hm);
		// 放入后台消息队列等待执行
		TaskService.newTask(task);
	}

	/**
	 * args[0] is the task type and args[1] a response code; args[2] holds either the parsed data
	 * or an error message, depending on the code.
	 */
	@Override
	public void getBackData(Object... args) {
		super.getBackData(args);
		int Type = ((Integer) (args[0])).intValue();
		int RespCode = ((Integer) (args[1])).intValue();
		switch (Type) {
		case TaskType.TT_LAND_SHOW_LIST:
			switch (RespCode) {
			// Success: args[2] is the parsed data bean, and its items are enriched before display.
			case 10000:
				LandShowDataBean landShowDataBean = (LandShowDataBean) args[2];
				List<LandShowBean> list = landShowDataBean.getList();

				// Each item's cover_image_json string is parsed with Gson into a list of
				// ImageJsonBean and stored on the item, so the adapter can use the parsed images
				// directly.
				for (LandShowBean landShowBean : list) {
					List<ImageJsonBean> imageList = (List<ImageJsonBean>) GsonUtil.getInstance(null).
							fromJson(landShowBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>(){}.getType());
					landShowBean.setImageList(imageList);
				}
				setLandShowToListView(landShowDataBean);
				break;
			// Both 10001 and 10002 show the same network toast and leave the current list
			// untouched.
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			// Here args[2] is the error message text to show.
			case 10003:
				final String errorMsg = (String) args[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		}
	}

	private  LandShowAdapter adapter;
	/**
	 * The title and description are updated on every response, even when the list is empty. On
	 * page 1 the content is replaced; on later pages it is appended to the adapter.
	 */
	private void setLandShowToListView(LandShowDataBean landShowDataBean) {
		tv_title.setText(landShowDataBean.getTitle());
		tv_dsc.setText(landShowDataBean.getDsc());
		List<LandShowBean> list = landShowDataBean.getList();
		if (page == 1) {
			if (!StringUtil.isEmpty(list)) {
				if (adapter == null) {
					adapter = new LandShowAdapter(_context, list, R.layout.gallery_item_new, imageLoader);
					gallery.setAdapter(adapter);
					// Selects the middle item so there are neighbours on both sides; for 5 items,
					// 5/2 = 2, the third one.
					gallery.setSelection(list.size()/2);
				} else {
					// On reload the old items are cleared before the new list is added, and the
					// adapter is set again so the Gallery rebuilds its views from the new content.
					adapter.clearAll();
					adapter.add(list);
					gallery.setAdapter(adapter);
					gallery.setSelection(list.size()/2);
				}
				closeDataToast();
			} else {
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
			}
		} else {
			if (!StringUtil.isEmpty(list)) {
				if (adapter == null) {
					adapter = new LandShowAdapter(_context, list, R.layout.gallery_item_new, imageLoader);
					gallery.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {
				// An empty later page means there is nothing more to load.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Each org button switches org_id and reloads from page 1, so the previous org's list
			// is replaced rather than appended to.
			case R.id.btn_beijing:
				page = 1;
				org_id = "ORG00000000000010045";
				requestLandShowList();
				break;
			case R.id.btn_zhengzhou:
				page = 1;
				org_id = "ORG00000000000010001";
				requestLandShowList();
				break;
			case R.id.btn_jinan:
				page = 1;
				org_id = "ORG00000000000010038";
				requestLandShowList();
				break;
			case R.id.btn_shenzhen:
				page = 1;
				org_id = "ORG00000000000010023";
				requestLandShowList();
				break;
			// Steps left one item; at position 0 it only shows a toast.
			case R.id.ib_back:
				position = gallery.getSelectedItemPosition();
				if (position > 0) {
					position = position -1;
					gallery.setSelection(position);
				}else {
					AndroidUtil.showToastShort(_context, "已滚动至第一项");
				}
				break;
			case R.id.ib_next:
				position = gallery.getSelectedItemPosition();
				// Steps right only while a next item exists: with 3 items and position 2, 2 < 3-1
				// is false, so the toast shows. The null check covers a tap before the first list
				// has arrived.
				if (adapter != null && position < (adapter.get_List().size()-1) ) {
					position = position + 1;
					gallery.setSelection(position);
				}else {
					AndroidUtil.showToastShort(_context, "已滚动至最后一项");
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Last selection stepped to by the back and next buttons; onItemClick's parameter of the same
	 * name shadows it.
	 */
	private int position;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The Gallery's adapter returns the LandShowBean, whose name and id go to the detail
			// screen along with app_module_id.
			LandShowBean bean =	(LandShowBean) adapterView.getItemAtPosition(position);
			Intent intent = new Intent(_context, LandShowInfoActivity.class);
			intent.putExtra("ModuleName", bean.getBase_name());
			intent.putExtra("base_id", bean.getBase_id());
			intent.putExtra("app_module_id", app_module_id);

			startActivity(intent);
			animNext();
		}
	};

	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// A pull from the top (header shown) reloads page 1; any other pull loads the next
			// page.
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};

	/**
	 * Waits one second on a background thread, then on the UI thread reloads page 1 and hides the
	 * pull indicator. The indicator closes when the request is queued, not when its data arrives.
	 */
	private class GetDataTopTask extends
			AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Short delay, then request the first page again.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			mPullScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Same delay as GetDataTopTask, then advances to the next page on the UI thread.
	 */
	private class GetDataBottomTask extends
			AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Short delay, then request the next page.
			try {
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
	 * Resets to page 1, so setLandShowToListView replaces the list instead of appending.
	 */
	@Override
	public void refresh() {
		super.refresh();
		page = 1;
		requestLandShowList();
	}

	/**
	 * Increments page before requesting, so a repeated pull past the last page asks for ever
	 * higher pages, each answered with the end-of-data toast.
	 */
	public void loadMore() {
		page = page + 1;
		requestLandShowList();
	}

	/**
	 * Sets up the WebView with JavaScript and a cache-first mode, then loads the base_show page
	 * under the application's base URL.
	 */
	protected void initWebViewSet() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true); // 应用可以有缓存
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even if it is stale, and
		// goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);  // 启用js脚本

		webview.setWebViewClient(new myWebViewClient());
		webview.setWebChromeClient(new myWebViewChromeClient());
		webview.loadUrl(MainApplication.getURL()+"/app/base_show/index.html");
	}

	private class myWebViewClient extends WebViewClient {

		/**
		 * Returning true tells the WebView the app has handled the URL, so links clicked in the
		 * page are not opened in it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The loading indicator shown at page start is closed in onPageFinished.
			showDataLoad();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeDataToast();
		}
	}

	/**
	 * The JS dialog methods only defer to the default behaviour; progress and title updates are
	 * ignored.
	 */
	private class myWebViewChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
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

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}
	};

	/*************初始化动画相关变量*******************************************************************************************/
	/**
	 * 定义渐现加载的动画
	 */
	protected Animation mFadeIn;

	/**
	 * 定义渐入并伴有放大效果的动画
	 */
	protected Animation mFadeInScale;

	/**
	 * 定义渐出动画
	 */
	protected Animation mFadeOut;

	/**
	 * 用于显示图片的ImageView
	 */
	private ImageView iv_pic;

	/**
	 * 用于显示背景图片的Drawable
	 */
	protected Drawable mPicture_1;
	protected Drawable mPicture_2;

	protected Drawable mPicture_3;

	/**
	 * 初始化渐现、放大、渐出动画
	 */
	protected void initAnim() {
		// 获取Animation对象
		mFadeIn = AnimationUtils.loadAnimation(_context,
				R.anim.image_fade_in);
		mFadeInScale = AnimationUtils.loadAnimation(_context,
				R.anim.image_scale);
		mFadeOut = AnimationUtils.loadAnimation(_context,
				R.anim.image_fade_out);
	}

	/**
	 * 初始化图片资源
	 *
	 * @param d1
	 * @param d2
	 * @param d3
	 */
	protected void initPicture(int d1, int d2, int d3) {
		// Stores the three drawables for the picture loop; setListener later compares against
		// these exact instances to pick the next one.
		mPicture_1 = getResources().getDrawable(d1);
		mPicture_2 = getResources().getDrawable(d2);
		mPicture_3 = getResources().getDrawable(d3);
	}

	/**
	 * 为三个Animation 设置监听器实现动画循环播放
	 *
	 * @param imageView
	 */
	protected void setListener(final ImageView imageView) {
		// Chains the animations: fade-in ends → scale starts → fade-out starts → picture swaps and
		// fade-in starts again. Each end starts the next, so the loop has no stop of its own.
		mFadeIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.startAnimation(mFadeInScale);
			}
		});

		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.startAnimation(mFadeOut);
			}
		});

		mFadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Advances the picture 1 → 2 → 3 → 1 by comparing the shown drawable with the
				// three stored ones; if none matches, the picture stays the same but the loop
				// still restarts.
				if (imageView.getDrawable().equals(mPicture_1)) {
					imageView.setImageDrawable(mPicture_2);
				} else if (imageView.getDrawable().equals(mPicture_2)) {
					imageView.setImageDrawable(mPicture_3);
				} else if (imageView.getDrawable().equals(mPicture_3)) {
					imageView.setImageDrawable(mPicture_1);
				}
				imageView.startAnimation(mFadeIn);
			}
		});

	}

}
