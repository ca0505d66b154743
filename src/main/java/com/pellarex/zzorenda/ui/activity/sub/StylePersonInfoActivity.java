/*
 * Shows one featured person's text, cover image and praise count, with a paged comment list and a
 * comment box that can insert emoji. initData reads style_id and app_module_id from the intent
 * and, for both the person and the comments, renders a cached object stored under a key built from
 * those ids, or else queues a TaskService task. Task results come back through getBackData, which
 * switches on task type and response code, parses the image JSON, caches the bean and renders it.
 * Pull-down resets page to 1 and re-requests both, pull-up increments page, a praise goes through
 * a task, and a comment is posted directly over HTTP and then triggers refresh. The emoji panel is
 * a ViewPager of grids whose clicks insert bracketed face keys as image spans, and mCurrentPage,
 * kept by the page listener, turns a grid position into a face index.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.comment.BackCommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.bean.response.praise.PraiseBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CirclePageIndicator;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.CommentAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.FaceAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.FacePageAdeapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.FaceUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 风采人物详情
 */
public class StylePersonInfoActivity extends BaseBussActivity {
	
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ListView lv_comment;
	private ImageView iv_person_info_image;
	private TextView tv_person_info_content;
	private TextView tv_person_praise_count;
	private ImageView iv_person_praise;
	private EditText et_input;
	private TextView tv_send;
	private TextView tv_anim;//赞跳动动画
	
	/**
	 * Together with style_id this goes into the request parameters and into both cache keys.
	 */
	private String app_module_id;	
	private String style_id;
	/**
	 * Snapshot of the input text taken when send is tapped; requestSendComment posts this value,
	 * not the live field.
	 */
	private String c_content;//评论内容
	
	private CommentAdapter adapter;

	//赞计数器（默认为0）
	private String praisecount = "0";
	/**
	 * Set when setPersonInfoToView receives null; from then on setCommentToListView shows a
	 * refresh button instead of comments.
	 */
	private boolean isNull = false;
	
	//表情
	private WindowManager.LayoutParams mWindowNanagerParams;
	/** 表情控件 */
	private ImageButton ib_face;
	/** 表情布局 */
	private LinearLayout mFaceRoot;
	/** 输入法管理 */
	private InputMethodManager mInputMethodManager;
	/** 表情字符列表 */
	private List<String> mFaceMapKeys;
	/** 显示表情页的viewpager */
	private ViewPager mFaceViewPager;

	/** 表情布局是否正在显示 */
	private boolean mIsFaceShow = false;
	/** 表情页切换时，底部圆点 */
	private CirclePageIndicator indicator;
	/**
	 * Index of the visible emoji page, updated by onPageSelected; ItemClickListener uses it to
	 * compute face index = page * 20 + position.
	 */
	private int mCurrentPage = 0;

	
	private TextWatcher textWatcher;
	{
		textWatcher = new TextWatcher() {
			
			/**
			 * 输入框文字监听：有输入时启用发送按钮，否则禁用
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Also runs when code clears the box with setText(null), so sending a comment
				// disables the send button again.
				if (s.length() > 0) {
					tv_send.setEnabled(true);
					tv_send.setTextColor(_context.getResources().getColor(R.color.orenda));
				} else {
					tv_send.setEnabled(false);
					tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
				}
			}
		};
	}
	
	private OnClickListener onClickListener;
	{
		onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read again on every click, so a login finished in another screen counts without
				// reopening this one.
				session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
				boolean emptySid =  StringUtil.isEmpty(session_id); 
				switch (v.getId()) {
				case R.id.ib_face://点表情切换键盘
					// Panel and keyboard alternate: opening the panel hides the keyboard, and
					// closing it shows the keyboard again.
					if (!mIsFaceShow) {
						try {
							Thread.sleep(80);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						showFaceView();
						mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
					} else {
						hideFaceView();
						mInputMethodManager.showSoftInput(et_input, 0);
					}
					// Focus is kept on the input in both branches so emoji and typed text go to
					// it.
					et_input.requestFocus();// 获取焦点
					break;

				case R.id.tv_send:
					// With no session the user is sent to login and nothing is posted.
					if (emptySid) {
						intent = new Intent(_context,LoginOrRegisterActivity.class);
						startActivity(intent);
						animNext();
					} else {
						// The progress dialog is created on the first send and reused; both HTTP
						// callbacks dismiss it.
						if (dialog!=null) {
							dialog.show();
						} else {
							dialog = AndroidUtil.getProgressDialog(_context, "正在发送请稍后...");
							dialog.show();
						}
						c_content = et_input.getText().toString();
						requestSendComment();
					}
					break;					
				case R.id.iv_person_praise:
					if (emptySid) {
						intent = new Intent(_context,LoginOrRegisterActivity.class);
						startActivity(intent);
						animNext();
					} else {
						requestPraise();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	private String session_id;
	
	private Dialog dialog;
	
	private OnRefreshListener<ScrollView> onRefreshListener;
	{
		onRefreshListener = new OnRefreshListener<ScrollView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pulling from the top reloads page 1; pulling from the bottom loads the next
				// comment page.
				if (refreshView.isHeaderShown()) {
					new GetDataTopTask().execute();
				} else {
					new GetDataBottomTask().execute();
				}
			} 
		};
	}
	
	private AdapterView.OnItemClickListener ItemClickListener;
	{
		ItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Position 20 is the delete cell; face cells take positions 0–19, matching the
				// page * 20 offset used below.
				if (arg2 == 20) {// 点击的是删除按钮
					int selection = et_input.getSelectionStart();// 获取编辑框光标位置
					String text = et_input.getText().toString();// 获取编辑框所有文本
					// With the cursor at 0 there is nothing before it to delete.
					if (selection > 0) {// 开始删除
						String text2 = text.substring(selection - 1, selection);// 获取光标前一个字符
						// A closing ']' before the cursor removes the whole bracketed token: for
						// "hi[ab]" with the cursor at 6, the last '[' before index 5 is at 2, so
						// delete(2, 6) leaves "hi".
						if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {// 若是刪除表情则整个删除
							int start = text.lastIndexOf("[", selection - 1);// 获取光标前一个"["号
							int end = selection;// 记录光标结尾
							et_input.getText().delete(start, end);// 刪除表情
						} else {// 不是则删除一个字符
							et_input.getText().delete(selection - 1, selection);// 刪除前文字
						}
					}
				} else {// 其他字符图片点击
					// Example: page 2, position 5 gives index 45. It indexes both the face map's
					// values and mFaceMapKeys, which initFacePage filled from the map's key set,
					// so both lookups depend on the map iterating in the same order.
					int count = mCurrentPage * 20 + arg2;
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (Integer) FaceUtil.getFaceMap().values().toArray()[count]);
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						// Scales the face to 80×80 pixels; a 40×40 source gets scale factors of
						// 2.0 on both axes.
						int newHeight = 80; // 新的尺寸
						int newWidth = 80;
						// 计算缩放比例
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						// 取得想要缩放的matrix参数
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						// 得到新的图片
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);

						// 替换掉文字
						ImageSpan imageSpan = new ImageSpan(_context, newBitmap);
						// 编辑框设置数据
						String emojiStr = mFaceMapKeys.get(count);
						SpannableString spannableString = new SpannableString(
								emojiStr);
						// The span covers '[' through ']' inclusive, so the image replaces the key
						// on screen while the text keeps the key string, which the delete logic
						// above relies on.
						spannableString.setSpan(imageSpan,
								emojiStr.indexOf('['),
								emojiStr.indexOf(']') + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// This branch appends at the end of the text, whatever the cursor
						// position.
						et_input.append(spannableString);
					} else {
						// If decoding gives no bitmap, the key text is inserted as plain text at
						// the cursor, and the cursor is moved to just after it.
						String ori = et_input.getText().toString();
						int index = et_input.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, mFaceMapKeys.get(count));
						et_input.setText(stringBuilder.toString());
						et_input.setSelection(index+ mFaceMapKeys.get(count).length());
					}
				}
			}
		};
	}

	private OnPageChangeListener onPageChangeListener;
	{
		onPageChangeListener = new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				mCurrentPage = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		};
	}
	
	private OnTouchListener TouchListener;
	{
		TouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming MOVE events keeps the emoji grid from scrolling; all other events pass
				// through, so item clicks still fire.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}
	
	private OnTouchListener onTouchListener;
	{
		onTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the EditText still handles the touch itself, for example
				// placing the cursor.
				boolean ret = false;
				switch (v.getId()) {
				case R.id.et_input:
					mInputMethodManager.showSoftInput(et_input, 0);
					hideFaceView();
					break;
				}
				return ret;
			}
		};
	}
	
	private OnKeyListener onKeyListener;
	{
		onKeyListener = new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Back is consumed only to close the panel when the window's soft input mode is
				// STATE_VISIBLE or the panel is open; otherwise the key passes on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE||mIsFaceShow) {
						// 显示状态
						hideFaceView();
						ret = true;
					}
				}
				return ret;
			}
		};
	}

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		// The layout and the cache are set here, before initView looks up views and before
		// initData reads mCache.
		setContentView(R.layout.style_person_info);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Window attributes are kept so the back-key listener can check softInputMode.
		mWindowNanagerParams = getWindow().getAttributes();
		et_input = (EditText) findViewById(R.id.et_input);
		tv_send = (TextView) findViewById(R.id.tv_send);
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_person_info);
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		iv_person_info_image = (ImageView) findViewById(R.id.iv_person_info_image);
		tv_person_info_content = (TextView) findViewById(R.id.tv_person_info_content);
		iv_person_praise = (ImageView) findViewById(R.id.iv_person_praise);
		tv_person_praise_count = (TextView) findViewById(R.id.tv_person_praise_count);
		tv_anim = (TextView) findViewById(R.id.tv_anim);
		ib_face = (ImageButton) findViewById(R.id.ib_face);
		// Must run after the view lookups because it uses the same layout and ib_face's panel.
		initFacePage();
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// Missing extras give null, which still concatenates into the cache keys as the text
		// "null".
		style_id = intent.getStringExtra("style_id");
		app_module_id = intent.getStringExtra("app_module_id");
		// Cache first: a hit renders without any request, and a miss queues a network task.
		getStylePersonInfoData();
		getCommenList();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// BOTH enables pull-down and pull-up, which onRefreshListener tells apart by the header.
		pullToRefreshScrollView.setMode(Mode.BOTH);
		pullToRefreshScrollView.setOnRefreshListener(onRefreshListener);
		iv_person_praise.setOnClickListener(onClickListener);
		tv_send.setOnClickListener(onClickListener);
		// Send starts disabled until textWatcher sees some text.
		tv_send.setEnabled(false);
		tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
		et_input.addTextChangedListener(textWatcher);
		et_input.setOnKeyListener(onKeyListener);
		et_input.setOnTouchListener(onTouchListener);
		ib_face.setOnClickListener(onClickListener);
	}
	
	/**
	 * 发送评论
	 */
	private void requestSendComment(){
		// Unlike the other requests, this is posted directly with the HTTP client, and its outcome
		// is handled in the callbacks below, not in getBackData.
		RequestParams params = new RequestParams();
		params.put("act", "post_comment");
		params.put("session_id", session_id);
		params.put("app_module_id", app_module_id);
		params.put("pk_id", style_id);
		params.put("c_content", c_content);
		NetUtil.HTTP_CLIENT.post(MainApplication.getURL()+"/app/member/center?", params, new JsonHttpResponseHandler(){
		
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (dialog!=null) {
					dialog.dismiss();
				}
				// A successful HTTP response can still carry an error in its body, which GsonUtil
				// detects and turns into a toast.
				boolean hasError = GsonUtil.isResponseHasError(response);
				String msgError = GsonUtil.getResponseErrorMsg(response);
				if (hasError) {
					AndroidUtil.showToastShort(_context, msgError);
				} else {
						// Clearing the text disables send through textWatcher; refresh then
						// reloads page 1, so the new comment shows up.
						et_input.setText(null);
						mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
						hideFaceView();
						refresh();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				if (dialog!=null) {
					dialog.dismiss();
				}
				// On failure a toast appears only when there is no network; other failures just
				// close the dialog.
				if (!NetUtil.checkNet(_context)) {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
				} 
			}
		});
	}
	
	/**
	 * 赞
	 */
	private void requestPraise(){
		// The result arrives later in getBackData under TT_PERSONINFO_PRAISE; the request also
		// carries the device IMEI.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "hit_praise");
		hm.put("session_id", session_id);
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id", style_id);
		hm.put("phone_imei", CustomUtil.getIMEI(_context));
		Task task = new Task(TaskType.TT_PERSONINFO_PRAISE, hm);
		TaskService.newTask(task);
	}
	
	
	/**
	 * 获取风采人物和缓存
	 */
	private void getStylePersonInfoData(){
		// Example key: style_id "7" and app_module_id "3" give "stylePersonBean73".
		if (mCache.getAsObject("stylePersonBean"+style_id+app_module_id)!=null) {
			StylePersonBean stylePersonBean = (StylePersonBean) mCache.getAsObject("stylePersonBean"+style_id+app_module_id);
			setPersonInfoToView(stylePersonBean);
		} else {
			requestStylePersonInfoData();
		}
	}
	
	/**
	 * 是否有缓存
	 * @return
	 */
	public boolean hasValue(){
		return mCache.getAsObject("stylePersonBean"+style_id+app_module_id)!=null;
	}
	

	
	/**
	 * 获取评论列表和缓存
	 */
	private void getCommenList(){
		// Same cache-or-request pattern as the person data, under a "commentDataBean" key.
		if(mCache.getAsObject("commentDataBean"+style_id+app_module_id)!=null){
			CommentDataBean commentDataBean = (CommentDataBean) mCache.getAsObject("commentDataBean"+style_id+app_module_id);
			setCommentToListView(commentDataBean);
		} else {
			RequestCommenList();
		}
	}
	
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params[0] is the task type and params[1] the response code; params[2] holds the payload
		// or, for 10003, an error message.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_STYLE_PERSON_INFO:
			switch (RespCode) {
			// The cover image JSON is parsed before caching, so cached beans already carry their
			// image list when read back.
			case 10000:
				StylePersonBean stylePersonBean = (StylePersonBean) params[2];
				// 处理图片
				List<ImageJsonBean> imageList = GsonUtil
						.getInstance(null).fromJson(
								stylePersonBean.getCover_image_json(),
								new TypeToken<List<ImageJsonBean>>() {}.getType());
				stylePersonBean.setImageList(imageList);
				mCache.put("stylePersonBean"+style_id+app_module_id, stylePersonBean);
				setPersonInfoToView(stylePersonBean);
				break;
			case 10001:
				showRefreshButton(10001, null);
				break;
			// With cached data shown, only a no-network toast appears; with nothing cached, the
			// refresh button is shown as for 10001.
			case 10002:
				if (hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context,"您的网络不给力~");
					}
				} else {
					showRefreshButton(10001, null);
				}
				break;
			case 10003:
				String errorMsg = (String) params[2];
				showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		case TaskType.TT_PERSON_COMMENT_LIST:
			switch (RespCode) {
			case 10000:
				CommentDataBean commentDataBean = (CommentDataBean) params[2];
				// Each comment's avatar JSON is parsed into an image list before the data is
				// cached and shown.
				if (!StringUtil.isEmpty(commentDataBean.getList())) {
					List<CommentBean> commentList = commentDataBean.getList();
					for (CommentBean commentBean : commentList) {
						List<ImageJsonBean> imageList = GsonUtil
								.getInstance(null).fromJson(
										commentBean.getAvatar_json(),
										new TypeToken<List<ImageJsonBean>>() {
										}.getType());
						commentBean.setImageList(imageList);
					}
				}
				// The key has no page number, so each loaded page replaces the cached entry.
				mCache.put("commentDataBean"+style_id+app_module_id, commentDataBean);
				setCommentToListView(commentDataBean);
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, "接口响应失败" + errorMsg);
				break;
			}
			break;
		case TaskType.TT_PERSONINFO_PRAISE:
			switch (RespCode) {
			case 10000:
				//赞弹动动画和计数器赋值
				PraiseBean praiseBean = (PraiseBean) params[2];
				setPraiseToView(praiseBean);
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		case TaskType.TT_PERSONINFO_COMMENT:
			switch (RespCode) {
			case 10000:
				// On success the avatar list is parsed and the input is cleared, but the list is
				// not updated directly; refresh reloads it.
				BackCommentBean bean=(BackCommentBean) params[2];
				List<ImageJsonBean> imageList = GsonUtil
						.getInstance(null).fromJson(
								bean.getAvatar_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
				bean.setImageList(imageList);
				et_input.setText(null);
				et_input.setHint(null);
				mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
				refresh();
				break;
			case 10001:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		}
	}
	
	/**
	 * 获取和设置赞总数
	 * @param bean
	 */
	private void setPraiseToView(PraiseBean bean){
		//赞弹动动画
		AndroidUtil.AnimPraise(_context, tv_anim);
		// 赞总数赋值
		tv_person_praise_count.setText(bean.getPraise_hists());
	}
	
	/**
	 * 设置风采人物内容和图片、赞总数
	 * @param bean
	 */
	private void setPersonInfoToView(StylePersonBean bean) {
		// A null bean only sets isNull; the comment list then shows a refresh button instead.
		if (bean!=null) {
			WindowManager wm = getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			String url=null;
			if (!StringUtil.isEmpty(bean.getImageList())) {
				ImageBean imageBean = bean.getImageList().get(0).getImage();
				url = imageBean.getUrl();
				int iWidth = imageBean.getWidth();
				int iHeight = imageBean.getHeight();
				// Keeps the aspect ratio at screen width: with a 1080 px screen and a 600×400
				// image, height = 1080 * 400 / 600 = 720. An image width of 0 would throw
				// ArithmeticException on this integer division.
				int height = width * iHeight / iWidth;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
				iv_person_info_image.setLayoutParams(lp);
			}
			//赞计数器赋值
			if (!StringUtil.isEmpty(bean.getPraise_hists())) {
				praisecount = bean.getPraise_hists();
			}
			// 数据
			tv_person_info_content.setText(bean.getDsc());
			//赞总数赋值
			tv_person_praise_count.setText(praisecount);
			// 设置图片
			imageLoader.displayImage(url,iv_person_info_image, options);
		} else {isNull=true;}
		
	}

	/**
	 * 显示评论内容
	 * @param bean
	 */
	private void setCommentToListView(CommentDataBean bean) {
		// The person-data failure flag overrides any comment data that arrives.
		if(isNull){showRefreshButton(10002, null);}
		else{
		List<CommentBean> list = bean.getList();
		// Page 1 replaces the adapter contents. Later pages append, and create the adapter if page
		// 1 did not.
		if (page == 1) {
			// An empty first page only shows a toast; the adapter keeps whatever it already held.
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new CommentAdapter(_context, list,R.layout.act_comment_list_item, imageLoader);
					lv_comment.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
			}else {
				AndroidUtil.showToastShort(_context, "评论列表暂无信息！");
			}
		}else {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new CommentAdapter(_context, list,R.layout.act_comment_list_item, imageLoader);
					lv_comment.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {
				// An empty later page shows "all loaded"; page is not decremented here.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}
		// Runs for every non-null render path, empty results included.
		closeDataToast();
		}
	}
	
	private void requestStylePersonInfoData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_style_person");
		// Only style_id is sent here; app_module_id is not part of this request.
		hm.put("style_id", style_id);
		Task task = new Task(TaskType.TT_STYLE_PERSON_INFO, hm);
		TaskService.newTask(task);
	}
	
	private void RequestCommenList(){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_comments");
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id",style_id);
		hm.put("page", String.valueOf(page));
		// Comment pages are requested 10 at a time.
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_PERSON_COMMENT_LIST, hm);
		TaskService.newTask(task);
	}
	

	@Override
	public void refresh() {
		super.refresh();
		// Page is reset before the request, so the results take the replace path in
		// setCommentToListView; refresh always goes to the network, not the cache.
		page=1;
		requestStylePersonInfoData();
		RequestCommenList();
	}
	
	public void loadMore() {
		// Page is incremented before the request, so the next page is requested.
		page++;
		RequestCommenList();
	}

	/**
	 * Waits one second off the UI thread, then refreshes on the UI thread; onRefreshComplete ends
	 * the pull animation right after the requests are queued, not when their data arrives.
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
		
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			pullToRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Same delay as GetDataTopTask, but calls loadMore for the next comment page.
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			loadMore();
			pullToRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**初始化表情布局*/
	private void initFacePage(){
		mFaceRoot = (LinearLayout) findViewById(R.id.ll_face);
		mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		List<View> lv = new ArrayList<View>();
		for(int i =0; i< FaceUtil.FACE_NUM_PAGE; i++){
			// Page index i is given to FaceAdapter for each grid, once per FaceUtil.FACE_NUM_PAGE
			// page.
			lv.add(getGridView(i));
		}
		FacePageAdeapter adapter = new FacePageAdeapter(lv);
		mFaceViewPager.setAdapter(adapter);
		mFaceViewPager.setCurrentItem(mCurrentPage);
		indicator.setViewPager(mFaceViewPager); 
		adapter.notifyDataSetChanged();
		mFaceRoot.setVisibility(View.GONE);
		// The page listener is registered on the indicator, which was given the pager just above.
		indicator.setOnPageChangeListener(onPageChangeListener);
		mFaceMapKeys = new ArrayList<String>();
		// The keys are copied into a list so a face can be looked up by position.
		Set<String> keySet = FaceUtil.getFaceMap().keySet();
		mFaceMapKeys.addAll(keySet);
	}
	
	
	/**
	 * 生成第i页表情的GridView
	 * @param i
	 * @return
	 */
	private GridView getGridView(int i) {
		GridView gv = new GridView(this);
		// Seven columns; with 20 faces plus the delete cell on each page, as ItemClickListener
		// assumes, that makes three rows.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 选中背景设为透明
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, i));
		gv.setOnTouchListener(TouchListener);
		gv.setOnItemClickListener(ItemClickListener);
		return gv;
	}
	
	/** 隐藏表情选择框 */
	private void hideFaceView() {
		// The button shows the emoji icon while the panel is hidden and the keyboard icon while it
		// is shown, so it shows what a tap will switch to.
		ib_face.setBackground(_context.getResources().
				getDrawable(R.drawable.btn_chat_emo_selector));
		mFaceRoot.setVisibility(View.GONE);
		// mIsFaceShow is the flag the click and back-key handlers use to decide which way to
		// toggle.
		mIsFaceShow = false;
	}

	/** 显示表情选择框 */
	private void showFaceView() {
		ib_face.setBackground(_context.getResources().
				getDrawable(R.drawable.btn_chat_keyboard_selector));
		mFaceRoot.setVisibility(View.VISIBLE);
		mIsFaceShow = true;
	}
	
}
