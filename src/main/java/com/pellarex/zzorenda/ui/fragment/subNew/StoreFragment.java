/*
 * Shows a store page with a sideways gallery of recommended cards inside a pull-to-refresh scroll
 * view, plus two images that open the activity-review and membership screens. initView looks up
 * the views, initData shows a fading picture and sends the card-list and user-group requests
 * through TaskService, and BindComponentEvent attaches the listeners. Results come back through
 * getBackData, which keeps the group list for later intents or fills the gallery via
 * setVauleToView. Pulling down waits one second off the UI thread, then refresh resets page to 1
 * and asks for the cards again. initWebViewSet configures a WebView that loads a page under the
 * application URL and shows or closes the loading toast as pages start and finish.
 */
package com.pellarex.zzorenda.ui.fragment.subNew;

import android.annotation.SuppressLint;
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
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.card.CardBean;
import com.pellarex.zzorenda.bean.response.card.CardDataBean;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipActivity;
import com.pellarex.zzorenda.ui.adapter.subNew.CardAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class StoreFragment extends BaseFragment {

	public StoreFragment(Context context, Integer ContentViewId, ImageLoader image) {
		super(context, ContentViewId, image);
	}
	public StoreFragment(){}

	private PullToRefreshScrollView mPullScrollView; // 下拉刷新

	private WebView webview;  

	private Gallery gallery;

	/**
	 * Gallery index last computed by the back or next button; it is overwritten from the current
	 * selection on every click.
	 */
	private Integer position;

	/**
	 * Null until the first non-empty page-1 card result creates it, then reused; the next button
	 * treats null as "no items".
	 */
	private CardAdapter adapter;

	private ImageButton ib_back; 

	private ImageButton ib_next; 

	/**
	 * Set only when the group request returns 10000, so it stays null until then and is passed on
	 * as is.
	 */
	private List<GroupBean> groupList;

	private ImageView iv_review; //活动回顾

	private ImageView iv_vip; //会员体验
	
	private ImageView iv_pic;


	/**
	 * Only looks views up; initData and BindComponentEvent use these fields, so they depend on
	 * this having run first.
	 */
	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		getFragName(this);
		initDataToastView(v);
		mPullScrollView = (PullToRefreshScrollView) v.findViewById(R.id.mPullScrollView);
		webview = (WebView) v.findViewById(R.id.webview);
		gallery = (Gallery) v.findViewById(R.id.gallery);
		ib_back = (ImageButton) v.findViewById(R.id.ib_back);
		ib_next = (ImageButton) v.findViewById(R.id.ib_next);
		iv_review = (ImageView) v.findViewById(R.id.iv_review);
		iv_vip = (ImageView) v.findViewById(R.id.iv_vip);
		iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
	}

	@Override
	protected void initData() {
		super.initData();
		
		// The three store drawables and the animations are prepared first, because the next lines
		// show the first picture on iv_pic with a fade-in.
		initPicture(
				R.drawable.store_01,
				R.drawable.store_02,
				R.drawable.store_03);
		initAnim();
		
		iv_pic.setImageDrawable(mPicture_1);
		iv_pic.startAnimation(mFadeIn);
		setListener(iv_pic);
		// Both calls only hand a task to TaskService; their responses are processed in
		// getBackData, not here.
		requestCardList();
		requestGroupData();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		/** 下拉刷新 **/
		mPullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullScrollView.setOnRefreshListener(onRefreshListener);
		ib_back.setOnClickListener(onClickListener);
		ib_next.setOnClickListener(onClickListener);
		gallery.setOnItemClickListener(onItemClickListener);
		iv_review.setOnClickListener(onClickListener);
		iv_vip.setOnClickListener(onClickListener);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.ib_back: //向后
				// Steps one item left from the current selection, e.g. 2 becomes 1; at index 0
				// nothing moves and a toast is shown.
				position = gallery.getSelectedItemPosition();
				if(position > 0){
					position--;
					gallery.setSelection(position);
				}else{
					AndroidUtil.showToastShort(context,"已滚动至第一项");
				}
				break;
			case R.id.ib_next: //向前
				position = gallery.getSelectedItemPosition();
				// Stops at the last index, size()-1: with 5 cards and selection 4 it only shows a
				// toast, as it also does while no adapter exists.
				if(adapter != null && position < adapter.get_List().size()-1){
					position++;
					gallery.setSelection(position);
				}else{
					AndroidUtil.showToastShort(context,"已滚动至最后一项");
				}
				break;
			case R.id.iv_review: //活动回顾
				intent = new Intent(context, ActActivity.class);
				intent.putExtra("ModuleName", "活动回顾");//指明标题
				// The list is sent as Serializable and is null if the group request has not yet
				// succeeded.
				intent.putExtra("groupList", (Serializable) groupList);//指明筛选条件
				intent.putExtra("type", 3);//指明活动类型
				intent.putExtra("app_module_id", "DITEM000000000000582");//指明模块id
				startActivity(intent);
				animNext();
				break;
			case R.id.iv_vip: //会员体验
				intent = new Intent(context, VipActivity.class);
				intent.putExtra("ModuleName", "会员体验");//指明标题
				intent.putExtra("app_module_id", "DITEM000000000000586");//指明模块id
				startActivity(intent);
				animNext();
				break;
				
			default:
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The clicked CardBean supplies the detail screen's title and the mcd_id that tells it
			// which card to show.
			CardBean cardBean = (CardBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, CardInfoActivity.class);
			intent.putExtra("ModuleName", cardBean.getName());
			intent.putExtra("mcd_id", cardBean.getMcd_id());
			intent.putExtra("app_module_id", "DITEM000000000000584");//指明模块id
			startActivity(intent);
			animNext();
		}
	};

	/**
	 * 页卡列表请求
	 */
	private void requestCardList(){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("act", "get_recommend_card");
		// page is inherited state; size asks for up to 100 cards in one response.
		hashMap.put("page", String.valueOf(page));//页
		hashMap.put("size", String.valueOf(100));//条数
		Task task = new Task(TaskType.TT_CARD_LIST_NEW, hashMap);
		TaskService.newTask(task);
	}

	/**
	 * 热门用户群体请求接口
	 */
	public void requestGroupData(){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_top_dept");
		// 启动请求
		Task task = new Task(TaskType.TT_MAIN_GROUP, hm);
		TaskService.newTask(task);
	}


	@SuppressWarnings(value = { "unchecked" })
	public void getBackData(Object... obj) {
		// obj[0] is the TaskType and obj[1] a result code; the type of obj[2] depends on both: a
		// group list, a CardDataBean, or an error message for 10003. Codes without a case are
		// ignored, and for groups only 10000 does anything.
		int requestType = (Integer) obj[0];
		int code = (Integer) obj[1];
		switch (requestType) {
		case TaskType.TT_MAIN_GROUP: //用户群体列表请求
			switch (code) {
			case 10000:
				groupList = (List<GroupBean>) obj[2];
				break;
			}
			break;
		case TaskType.TT_CARD_LIST_NEW: //卡片列表请求
			switch (code) {
			case 10000:
				CardDataBean cardDataBean = (CardDataBean) obj[2];
				List<CardBean> list = cardDataBean.getList();
				// Each card's cover_image_json string is parsed with Gson into a
				// List<ImageJsonBean> and stored on the card before the list reaches the adapter.
				for (CardBean cardBean : list) {
					List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(cardBean.getCover_image_json(),
							new TypeToken<List<ImageJsonBean>>() {}.getType());
					cardBean.setImageList(imageList);
				}
				setVauleToView(cardDataBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(context,"您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String) obj[2];
				AndroidUtil.showToastShort(context,errorMsg);
				break;
			}
			break;
		}
	}

	public void setVauleToView(CardDataBean cardDataBean){
		List<CardBean> list = cardDataBean.getList();
		// Page 1 replaces the gallery content: the first result builds the adapter, later ones
		// clear it, add the new list and set it again. The selection is then centred, e.g. 7 cards
		// select index 3.
		if(page == 1){
			if(!StringUtil.isEmpty(list)){
				if(adapter == null){
					adapter = new CardAdapter(context, list, R.layout.card_list_item_new, imageLoader);
					gallery.setAdapter(adapter);
					gallery.setSelection(list.size()/2);
				}else{
					adapter.clearAll();
					adapter.add(list);
					gallery.setAdapter(adapter);
					gallery.setSelection(list.size()/2);
				}
				// The data toast is closed only when page 1 brought at least one card.
				closeDataToast();
			}else{
				AndroidUtil.showToastShort(context,"暂无信息！");
			}
		}else {
			if(!StringUtil.isEmpty(list)){
				adapter.add((List<CardBean>)list);
			}else{
				AndroidUtil.showToastShort(context,"数据加载完毕");
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.pellarex.zzorenda.ui.fragment.base.BaseFragment#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Resetting page to 1 makes the response take the replace branch of setVauleToView instead
		// of appending.
		page = 1;
		requestCardList();
	}
	
	/** 下拉刷新 **/
	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// A new task is needed on each pull because an AsyncTask instance can run only once.
			new GetDataTask().execute();
		}
	};

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The refresh follows a one-second wait on the background thread.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			// Interruption ends the wait early without error; the null result is not read by
			// onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the UI thread; refresh only sends the request, so the pull header closes
			// before the new cards arrive.
			refresh();
			// The pull header is reset in onPostExecute, after refresh().
			mPullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * 初始化Webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebViewSet(){

		// File access, no zoom, narrow-column layout and UTF-8 as the default text encoding for
		// pages without their own charset.
		WebSettings webSettings = webview.getSettings();  
		webSettings.setAllowFileAccess(true);  
		webSettings.setBuiltInZoomControls(false);  
		webSettings.setSupportZoom(false);  
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
		webSettings.setDefaultTextEncodingName("utf-8");  
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存，没有缓存时用网络
		//设置js支持
		webSettings.setJavaScriptEnabled(true);

		// Both clients must be set before loadUrl so the first page already triggers the loading
		// toast.
		webview.setWebViewClient(new myWebViewClient());
		webview.setWebChromeClient(new myWebViewChromeClient());

		// The address is the base URL from MainApplication followed by a fixed path.
		webview.loadUrl(MainApplication.getURL() + "/app/dream/index.html");
	}
	private class myWebViewChromeClient extends WebChromeClient{

		/**
		 * Progress and title updates are ignored; the JavaScript alert, prompt and confirm
		 * handlers keep WebChromeClient's default behaviour.
		 */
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

	private class myWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the host handled the navigation; since nothing else
			// happens here, links tapped inside the page do not load.
			return true; 
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start shows the shared loading toast, and onPageFinished below closes it
			// again.
			showDataLoad();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeDataToast();
		}


	}

}
