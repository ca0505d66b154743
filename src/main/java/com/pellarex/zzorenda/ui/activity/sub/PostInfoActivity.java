/*
 * Shows one post with its images, praise count and a paged comment list, and lets the user praise
 * the post or send a comment that can include face images picked from a paged grid. On start the
 * post and the first comment page are read from the cache under keys built from post_id and
 * app_module_id, and are requested through TaskService only when that cache entry is absent.
 * Replies come back through getBackData, which parses the avatar and image JSON, updates the cache
 * and fills the views. Sending a comment goes straight through the HTTP client instead, and on a
 * reply without error it triggers a full refresh. The shared page field decides whether a comment
 * reply replaces the list or is appended to it.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.comment.BackCommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.comment.CommentDataBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.post.PostInfoImageBean;
import com.pellarex.zzorenda.bean.response.praise.PraiseBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.CircleImageView;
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
 * Lifecycle hooks run as setCustomLayout, initView, initData, then BindComponentEvent, so views
 * must be found before the data calls that fill them and before listeners are attached.
 */
public class PostInfoActivity extends BaseBussActivity {
	private PullToRefreshScrollView pullScrollView;
	private EditText et_input;
	private TextView tv_send, tv_title, tv_content, tv_anim,
			tv_post_praise_count, tv_comment_count, tv_praise_count;
	private ImageView iv_post_praise;
	private ListView lv_post_comment;
	private CircleImageView iv_head;
	private ImageButton ib_face;
	private LinearLayout ll_image_add, mFaceRoot;
	private Dialog dialog;
	private List<String> mFaceMapKeys;// 表情列表
	private ViewPager mFaceViewPager;// 表情选项Viewpager
	private CommentAdapter adapter;
	private CirclePageIndicator indicator;

	/**
	 * Read once in initView; the back-key listener tests its softInputMode to decide whether to
	 * consume the key.
	 */
	private WindowManager.LayoutParams mWindowNanagerParams;
	private InputMethodManager mInputMethodManager;
	/**
	 * session_id is read again on every click rather than once, so logging in elsewhere takes
	 * effect without reopening this screen; c_content holds the text captured at send time.
	 */
	private String post_id, app_module_id, c_content, session_id;
	/**
	 * Set only when setPostToView receives null and never set back to false here; while true,
	 * comment replies show the refresh button instead of the list.
	 */
	private boolean isNull = false;
	/**
	 * Shown as the praise count when the post has none, so the view reads "0" rather than blank.
	 */
	private String praisecount = "0";
	private boolean mIsFaceShow = false;// 是否显示表情列表
	/**
	 * Tracks the selected face page so a grid click can turn its position into an index across all
	 * faces.
	 */
	private int mCurrentPage = 0;// 显示表情当前页

	/**
	 * Only afterTextChanged does work; it keeps the send button enabled exactly while the input
	 * holds at least one character.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				tv_send.setEnabled(true);
				tv_send.setTextColor(_context.getResources().getColor(
						R.color.orenda));
			} else {
				tv_send.setEnabled(false);
				tv_send.setTextColor(_context.getResources().getColor(
						R.color.darkgray));
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty or missing session sends both praise and send clicks to the login screen
			// instead of making the request.
			session_id = SharedPreferencesUtil.get(_context,
					"sp_name_user_login", "session_id", null);
			boolean emptySid = StringUtil.isEmpty(session_id);
			switch (v.getId()) {
			case R.id.iv_post_praise:
				if (emptySid) {
					intent = new Intent(_context, LoginOrRegisterActivity.class);
					startActivity(intent);
					animNext();
				} else {
					requestPraise();
				}
				break;
			case R.id.tv_send:
				if (emptySid) {
					intent = new Intent(_context, LoginOrRegisterActivity.class);
					startActivity(intent);
					animNext();
				} else {
					// The progress dialog is built on first use and reused; it is dismissed in
					// both reply callbacks of requestSendComment.
					if (dialog != null) {
						dialog.show();
					} else {
						dialog = AndroidUtil.getProgressDialog(_context,
								"正在发送请稍后...");
						dialog.show();
					}
					c_content = et_input.getText().toString();
					requestSendComment();
				}
				break;
			case R.id.ib_face:
				// Toggles between the face panel and the soft keyboard, so only one of them is
				// shown at a time.
				if (!mIsFaceShow) {
					try {
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					showFaceView();// 显示表情选择区域

					// 隐藏输入法，并且显示表情部分
					mInputMethodManager.hideSoftInputFromWindow(
							et_input.getWindowToken(), 0);
				} else {
					hideFaceView();
					mInputMethodManager.showSoftInput(et_input, 0);
				}
				// Keeps focus in the input in both branches so typed text and inserted faces land
				// at its caret.
				et_input.requestFocus();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * The pull mode is BOTH, so a shown header means a pull down, which reloads from page 1;
	 * otherwise it was a pull up, which fetches the next page.
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};
	/**
	 * 表情的选择事件
	 */
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each page holds 20 faces, so position 20 is the extra cell past them. Deleting looks
			// at the character before the caret: if it is "]" and a "[" appears earlier, the whole
			// bracketed code is removed as one unit, e.g. "ab[x]" with the caret at 5 deletes
			// indexes 2 to 5 and leaves "ab". Otherwise one character is removed, and nothing
			// happens at caret 0.
			if (position == 20) {// 如果点击删除按钮
				int selection = et_input.getSelectionStart();
				String text = et_input.getText().toString();
				if (selection > 0) {
					String text2 = text.substring(selection - 1, selection);
					if ("]".equals(text2)) {
						int start = text.lastIndexOf("[", selection - 1);
						int end = selection;
						if (start >= 0) {
							et_input.getText().delete(start, end);
							return;
						}
					}
					et_input.getText().delete(selection - 1, selection);
				}
				return;
			}

			Bitmap bitmap = null;
			// Turns page and cell into a global index, e.g. page 2, cell 5 gives 2 * 20 + 5 = 45.
			// The same index reads the map's values and mFaceMapKeys, so the two stay paired only
			// while the map iterates keys and values in matching order.
			int offset = mCurrentPage * 20 + position;
			bitmap = BitmapFactory.decodeResource(getResources(),
					(Integer) (FaceUtil.getFaceMap().values().toArray())[offset]);
			if (bitmap != null) {
				int rawHeigh = bitmap.getHeight();
				int rawWidth = bitmap.getWidth();
				// Faces are scaled to a fixed 80 by 80 pixels whatever their size, e.g. a 40 by 40
				// source gets a scale of 2.0 on each axis.
				int newHeight = 80;
				int newWidth = 80;
				// 计算缩放因子
				float heightScale = ((float) newHeight) / rawHeigh;
				float widthScale = ((float) newWidth) / rawWidth;
				// 新建立矩阵
				Matrix matrix = new Matrix();
				matrix.postScale(widthScale, heightScale);
				// 创建新的图片
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
						rawHeigh, matrix, true);

				// The span covers only the bracketed part of the key, so the Editable still holds
				// the text code that is sent, while the input draws the bitmap in its place.
				ImageSpan imageSpan = new ImageSpan(_context, newBitmap);
				String emojiStr = mFaceMapKeys.get(offset);
				SpannableString spannableString = new SpannableString(emojiStr);
				spannableString.setSpan(imageSpan, emojiStr.indexOf('['),
						emojiStr.indexOf(']') + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				et_input.getText().insert(et_input.getSelectionStart(),
						spannableString);
			} else {
				// Fallback when the resource cannot be decoded: the plain text code is inserted
				// and the caret moved past it, e.g. a 5-character code inserted at 3 leaves the
				// caret at 8.
				String ori = et_input.getText().toString();
				int index = et_input.getSelectionStart();
				StringBuilder stringBuilder = new StringBuilder(ori);
				stringBuilder.insert(index, mFaceMapKeys.get(offset));
				et_input.setText(stringBuilder.toString());
				et_input.setSelection(index + mFaceMapKeys.get(offset).length());
			}
		}
	};
	/**
	 * 监听页卡切换
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mCurrentPage = position;
		}
	};

	/**
	 * 屏蔽表情网格的滑动事件
	 */
	private View.OnTouchListener TouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Consuming every move event keeps the face grid itself from scrolling, while taps
			// still reach the item click listener.
			return event.getAction() == MotionEvent.ACTION_MOVE;
		}
	};
	/**
	 * 触摸事件监听
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.et_input:
				// 显示输入法并且隐藏表情
				mInputMethodManager.showSoftInput(et_input, 0);
				hideFaceView();
				break;
			default:
				break;
			}
			// Returning false lets the EditText still handle the touch itself, placing the caret
			// and taking focus.
			return false;
		}
	};
	/**
	 * 按键监听
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back is consumed only while the keyboard state is marked visible or the face panel
			// is open; it then closes the face panel, and any other back press is left to the
			// activity.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& (mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || mIsFaceShow)) {
				// 隐藏表情选择框
				hideFaceView();
				return true;
			}
			return false;
		}
	};

	/**
	 * Sets _context before anything uses it and opens the cache that getPostInfo and getCommenList
	 * read.
	 */
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.post_info);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Holds the window's own attributes object, so its softInputMode is read at the time each
		// key event arrives.
		mWindowNanagerParams = getWindow().getAttributes();
		et_input = (EditText) findViewById(R.id.et_input);
		tv_send = (TextView) findViewById(R.id.tv_send);
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_post_info);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_post_praise = (ImageView) findViewById(R.id.iv_post_praise);
		lv_post_comment = (ListView) findViewById(R.id.lv_post_comment);
		ll_image_add = (LinearLayout) findViewById(R.id.ll_image_add);
		tv_post_praise_count = (TextView) findViewById(R.id.tv_post_praise_count);
		tv_anim = (TextView) findViewById(R.id.tv_anim);
		ib_face = (ImageButton) findViewById(R.id.ib_face);
		// Must follow the lookups above, since the face setup uses views from the same layout and
		// fills mFaceMapKeys for the click listener.
		initFacePage();
	}

	/**
	 * post_id and app_module_id come from the launching intent and form every cache key and
	 * request, so both must be set before the two loads below.
	 */
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		post_id = intent.getStringExtra("post_id");
		app_module_id = intent.getStringExtra("app_module_id");
		getPostInfo();
		getCommenList();
	}

	/**
	 * The send button starts disabled because the text watcher only fires on change, not for the
	 * input's initial empty state.
	 */
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		pullScrollView.setOnRefreshListener(onRefreshListener);
		iv_post_praise.setOnClickListener(onClickListener);
		tv_send.setOnClickListener(onClickListener);
		tv_send.setEnabled(false);
		tv_send.setTextColor(_context.getResources().getColor(R.color.darkgray));
		et_input.addTextChangedListener(textWatcher);
		et_input.setOnKeyListener(onKeyListener);
		et_input.setOnTouchListener(onTouchListener);
		ib_face.setOnClickListener(onClickListener);
	}

	/**
	 * Queues a TT_HOT_POST_INFO task; its reply arrives in getBackData.
	 */
	private void requestPostInfo() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_post_details");
		hm.put("post_id", post_id);
		Task task = new Task(TaskType.TT_HOT_POST_INFO, hm);
		TaskService.newTask(task);
	}

	/**
	 * A cached post is shown without a network call; only a cache miss triggers a request, and
	 * refresh bypasses this check to fetch anew.
	 */
	private void getPostInfo() {
		if (mCache.getAsObject("postBean" + post_id + app_module_id) != null) {
			PostBean postBean = (PostBean) mCache.getAsObject("postBean"
					+ post_id + app_module_id);
			setPostToView(postBean);
		} else {
			requestPostInfo();
		}
	}

	/**
	 * Lets the 10002 branch of getBackData tell whether a cached post is already on screen.
	 */
	public boolean hasValue() {
		return mCache.getAsObject("postBean" + post_id + app_module_id) != null ? true
				: false;
	}

	/**
	 * Same cache-first rule as getPostInfo, using the comment key; only page 1 is ever cached.
	 */
	private void getCommenList() {
		if (mCache.getAsObject("commentDataBean" + post_id + app_module_id) != null) {
			CommentDataBean commentDataBean = (CommentDataBean) mCache
					.getAsObject("commentDataBean" + post_id + app_module_id);
			setCommentToListView(commentDataBean);
		} else {
			RequestCommenList();
		}
	}

	/**
	 * params[0] is the task type and params[1] the response code; on code 10000 params[2] carries
	 * the reply bean and on 10003 an error message, each cast to the type the branch expects.
	 */
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		final int Type = (Integer) params[0];
		final int RespCode = (Integer) params[1];
		switch (Type) {
		// 帖子详情
		case TaskType.TT_HOT_POST_INFO:
			switch (RespCode) {
			case 10000:
				PostBean postBean = (PostBean) params[2];
				// avatar_json is a JSON string that Gson turns into a list of ImageJsonBean before
				// the post is cached, so the cached bean already carries parsed lists.
				List<ImageJsonBean> avatarList = GsonUtil.getInstance(null)
						.fromJson(
								postBean.getAvatar_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
				postBean.setAvatarList(avatarList);
				List<PostInfoImageBean> image_list = postBean.getImage_list();
				List<ImageBean> imageLists = new ArrayList<ImageBean>();
				// Each image entry holds its own JSON string; only the first element's image is
				// kept, so each image_json must parse to at least one entry.
				for (PostInfoImageBean postInfoImageBean : image_list) {
					List<ImageJsonBean> imageList = GsonUtil.getInstance(null)
							.fromJson(
									postInfoImageBean.getImage_json(),
									new TypeToken<List<ImageJsonBean>>() {
									}.getType());

					ImageBean iamgeBean = imageList.get(0).getImage();
					imageLists.add(iamgeBean);
				}
				postBean.setImageList(imageLists);
				// Caching happens before display, so the next open of this post shows this data
				// without a request.
				mCache.put("postBean" + post_id + app_module_id, postBean);
				setPostToView(postBean);
				break;
			case 10001:
				showRefreshButton(10001, null);
				break;
			case 10002:
				// With a cached post on screen the reply only warns when there is no network; with
				// nothing shown it offers the refresh button.
				if (hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					showRefreshButton(10001, null);
				}
				break;
			case 10003:
				String errorMsg = (String) params[2];
				showRefreshButton(10003, errorMsg);
				break;
			default:
				break;
			}
			break;
		// 获取评论列表
		case TaskType.TT_HOT_POST_COMMENT_LIST:
			switch (RespCode) {
			case 10000:
				CommentDataBean commentDataBean = (CommentDataBean) params[2];
				// Each comment's avatar JSON is parsed here so the list adapter gets ready-made
				// image lists.
				if (!StringUtil.isEmpty(commentDataBean.getList())) {
					for (CommentBean commentBean : commentDataBean.getList()) {
						// 头像
						List<ImageJsonBean> imageList = GsonUtil.getInstance(
								null).fromJson(commentBean.getAvatar_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
						commentBean.setImageList(imageList);
					}
				}
				// Only the first page is cached, so reopening the post shows page 1 from cache
				// instead of later pages.
				if (page == 1) {
					mCache.put("commentDataBean" + post_id + app_module_id,
							commentDataBean);
				}
				setCommentToListView(commentDataBean);
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, "接口响应失败" + errorMsg);
				break;
			default:
				break;
			}
			break;
		// 评论帖子
		case TaskType.TT_POSTINFO_COMMENT:
			switch (RespCode) {
			case 10000:
				BackCommentBean bean = (BackCommentBean) params[2];
				List<ImageJsonBean> imageList = GsonUtil.getInstance(null)
						.fromJson(
								bean.getAvatar_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
				bean.setImageList(imageList);
				// Clears the sent text and its hint, then reloads both the post and page 1 of the
				// comments.
				et_input.setText(null);
				et_input.setHint(null);
				mInputMethodManager.hideSoftInputFromWindow(
						et_input.getWindowToken(), 0);
				refresh();
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			default:
				break;
			}
			break;
		// 发帖点赞数
		case TaskType.TT_POSTINFO_PRAISE:
			switch (RespCode) {
			case 10000:
				PraiseBean praiseBean = (PraiseBean) params[2];
				setPraiseToView(praiseBean);
				break;
			case 10003:
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			case 10002:
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Plays the praise animation on tv_anim, then shows the count the server returned.
	 */
	private void setPraiseToView(PraiseBean bean) {
		AndroidUtil.AnimPraise(_context, tv_anim);
		tv_post_praise_count.setText(bean.getPraise_hists());
	}

	private void setPostToView(PostBean bean) {
		if (bean != null) {
			// Images are drawn at the display width less the avatar width and a fixed 265 pixels.
			int width = getWindowManager().getDefaultDisplay().getWidth()
					- iv_head.getWidth() - 265;
			String headUrl = null;
			// With no avatar the URL stays null and the image loader is given null.
			if(!StringUtil.isEmpty(bean.getAvatarList())){
			  headUrl = bean.getAvatarList().get(0).getImage().getUrl();
			}
			if (!StringUtil.isEmpty(bean.getPraise_hists())) {
				praisecount = bean.getPraise_hists();
			}
			imageLoader.displayImage(headUrl, iv_head, options);
			tv_title.setText(bean.getPost_title());
			tv_comment_count.setText(null);
			tv_praise_count.setText(bean.getPraise_hists());
			tv_post_praise_count.setText(praisecount);
			// Removing the old image views first keeps a refresh from stacking a second copy of
			// the images.
			ll_image_add.removeAllViews();
			if (!StringUtil.isEmpty(bean.getImageList())) {
				List<ImageBean> list = bean.getImageList();
				for (ImageBean imageBean : list) {
					ImageView imageView = new ImageView(this);
					int iWidth = imageBean.getWidth();
					int iHeight = imageBean.getHeight();
					// Height keeps the source aspect ratio, e.g. width 600 and a 1200 by 800 image
					// give 600 * 800 / 1200 = 400; a width of 0 in the data would throw.
					int height = (width * iHeight) / iWidth;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
					lp.setMargins(10, 10, 10, 10);
					imageView.setLayoutParams(lp);
					imageLoader.displayImage(imageBean.getUrl(), imageView,
							options);
					ll_image_add.addView(imageView);
				}
			}
			tv_content.setText(bean.getPost_content());
			closeDataToast();
		} else {
			isNull = true;
		}

	}

	/**
	 * Depends on isNull, so it must run after the post has been handled for the refresh button to
	 * replace the list.
	 */
	private void setCommentToListView(CommentDataBean bean) {
		if (isNull) {
			showRefreshButton(10002, null);
		} else {
			List<CommentBean> list = bean.getList();
			// Page 1 replaces the adapter's contents; later pages append. The adapter is created
			// lazily in either case, and an empty list only shows a toast, with a different text
			// for page 1 and for the end of the data.
			if (page == 1) {
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new CommentAdapter(_context, list,
								R.layout.act_comment_list_item, imageLoader);
						lv_post_comment.setAdapter(adapter);
					} else {
						adapter.clearAll();
						adapter.add(list);
					}
				} else {
					AndroidUtil.showToastShort(_context, "评论列表暂无信息！");
				}

			} else {
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new CommentAdapter(_context, list,
								R.layout.act_comment_list_item, imageLoader);
						lv_post_comment.setAdapter(adapter);
					} else {
						adapter.add(list);
					}
				} else {
					AndroidUtil.showToastShort(_context, "数据加载完毕");
				}
			}
			closeDataToast();
		}
	}

	/**
	 * Requests 10 comments of the current page; the reply routes through the
	 * TT_HOT_POST_COMMENT_LIST branch.
	 */
	private void RequestCommenList() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_comments");
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id", post_id);
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_HOT_POST_COMMENT_LIST, hm);
		TaskService.newTask(task);
	}

	/**
	 * Sends the session, the post and the device IMEI; the new count is shown by setPraiseToView
	 * when the reply arrives.
	 */
	private void requestPraise() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "hit_praise");
		hm.put("session_id", session_id);
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id", post_id);
		hm.put("phone_imei", CustomUtil.getIMEI(_context));
		Task task = new Task(TaskType.TT_POSTINFO_PRAISE, hm);
		TaskService.newTask(task);
	}

	/**
	 * Resets paging to 1 and requests the post and comments from the server, skipping the cache
	 * checks used on start.
	 */
	@Override
	public void refresh() {
		super.refresh();
		page = 1;
		requestPostInfo();
		RequestCommenList();
	}

	/**
	 * Advances page before requesting, so the reply appends to the list.
	 */
	public void loadMore() {
		page++;
		RequestCommenList();
	}

	/**
	 * Posts straight through the HTTP client instead of TaskService, so its reply is handled in
	 * these callbacks and not in getBackData.
	 */
	private void requestSendComment() {
		RequestParams params = new RequestParams();
		params.put("act", "post_comment");
		params.put("session_id", session_id);
		params.put("app_module_id", app_module_id);
		params.put("pk_id", post_id);
		params.put("c_content", c_content);
		NetUtil.HTTP_CLIENT.post(MainApplication.getURL() + "/app/member/center?",
				params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// Both callbacks dismiss the progress dialog opened by the send click,
						// whether or not the reply holds an error.
						if (dialog != null)
							dialog.dismiss();
						boolean hasError = GsonUtil.isResponseHasError(response);
						String msgError = GsonUtil
								.getResponseErrorMsg(response);
						// The JSON body is checked for an error flag even on an HTTP success; only
						// a reply without error clears the input, hides the keyboard and face
						// panel, and refreshes.
						if (hasError) {
							AndroidUtil.showToastShort(_context, msgError);
						} else {
							et_input.setText(null);
							mInputMethodManager.hideSoftInputFromWindow(
									et_input.getWindowToken(), 0);
							hideFaceView();
							refresh();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						if (dialog != null)
							dialog.dismiss();
						// A failure shows a toast only when there is no network; other failures
						// end silently after the dialog closes.
						if (!NetUtil.checkNet(_context)) {
							AndroidUtil.showToastShort(_context, "您的网络不给力~");
						}
					}
				});
	}

	/*******************************************************************************
	 * 以下为表情
	 ********************************************************************************/
	/**
	 * 初始化表情区域
	 */
	private void initFacePage() {
		// Builds FaceUtil.FACE_NUM_PAGE grids, one per page, and starts with the panel hidden.
		mFaceRoot = (LinearLayout) findViewById(R.id.ll_face);
		mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// 初始化表情列表
		List<View> lv = new ArrayList<View>();
		for (int i = 0; i < FaceUtil.FACE_NUM_PAGE; i++)
			lv.add(getGridView(i));
		FacePageAdeapter adapter = new FacePageAdeapter(lv);
		mFaceViewPager.setAdapter(adapter);
		mFaceViewPager.setCurrentItem(mCurrentPage);
		indicator.setViewPager(mFaceViewPager);
		adapter.notifyDataSetChanged();
		mFaceRoot.setVisibility(View.GONE);
		// The page listener is set on the indicator, which is bound to the pager, so mCurrentPage
		// follows swipes.
		indicator.setOnPageChangeListener(onPageChangeListener);
		// Keys are copied in the map's key order, which the click listener pairs with the map's
		// values by index.
		mFaceMapKeys = new ArrayList<String>();
		Set<String> keySet = FaceUtil.getFaceMap().keySet();
		mFaceMapKeys.addAll(keySet);
	}

	/**
	 * Each grid has 7 columns and a FaceAdapter for page i, and shares the touch and click
	 * listeners, so all pages use the same offset logic.
	 */
	private GridView getGridView(int i) {
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, i));
		gv.setOnTouchListener(TouchListener);
		gv.setOnItemClickListener(ItemClickListener);
		return gv;
	}

	/**
	 * 隐藏表情选择框
	 */
	private void hideFaceView() {
		// Restores the face icon on the button, showing that a tap opens the face panel again.
		ib_face.setBackground(_context.getResources().getDrawable(
				R.drawable.btn_chat_emo_selector));
		mFaceRoot.setVisibility(View.GONE);
		mIsFaceShow = false;
	}

	/**
	 * 显示表情选择框
	 */
	private void showFaceView() {
		// Puts the keyboard icon on the button while the panel is open, showing that a tap returns
		// to typing.
		ib_face.setBackground(_context.getResources().getDrawable(
				R.drawable.btn_chat_keyboard_selector));
		mFaceRoot.setVisibility(View.VISIBLE);
		mIsFaceShow = true;
	}

	/***************************************** 上拉加载更多数据 **********************************/
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// After a 1 second pause onPostExecute queues the next page and ends the pull
				// animation without waiting for the reply.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			loadMore();
			pullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Waits one second off the main thread, then reloads from page 1 and ends the pull animation
	 * before the replies arrive.
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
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
			refresh();
			pullScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
