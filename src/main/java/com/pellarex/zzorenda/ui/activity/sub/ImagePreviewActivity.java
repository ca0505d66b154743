/*
 * Shows a service base's images full-screen in a ViewPager, with a top bar that doClick slides out
 * of or into view. The base ID arrives as the "service_base_id" intent extra; initData reads it
 * and then either reuses a BaseInfoBean cached under "baseInfoBean" plus that ID or sends a
 * TT_MAIN_SERVICE_BASE_INFO task whose reply comes back through getBackData. Both paths end in
 * setDataToView, which builds the pager adapter from the image options that initData sets up
 * first.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.service.BaseInfoBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.ImagePreviewAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务模块base详情-图片浏览Activity
 *
 */
public class ImagePreviewActivity extends BaseBussActivity {
	private ViewPager vp_photo;
	private RelativeLayout rl_topbar;
	private ImageView iv_back;

	// 图片资源
	private List<ImageBean> list;

	// 图片适配器
	private ImagePreviewAdapter adapter;

	// 服务模块base ID
	private String service_base_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		// The window feature has to be requested before setContentView below, since Android
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_context = this;
		setContentView(R.layout.image_preview);
		setDisplayTitle(false);
		setOpenDataToast(false);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		vp_photo = (ViewPager) findViewById(R.id.vp_photo);
		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	@Override
	public void initData() {
		super.initData();
		// Options are built before either data path runs because a cache hit calls setDataToView
		// at once, and the adapter receives the options when it is constructed.
		initImageOption();
		Intent intent = getIntent();
		if (intent != null) {
			// Without this extra, service_base_id stays null and the cache key becomes
			// "baseInfoBean" followed by "null".
			service_base_id = intent.getExtras().getString("service_base_id");
		}
		getImageData();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		iv_back.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				_context.finish();
				animBack();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取并设置图片数据
	 */
	private void getImageData() {
		// Example: ID "42" reads the entry "baseInfoBean42"; a hit skips the network entirely.
		if (mCache.getAsObject("baseInfoBean" + service_base_id) != null) {
			BaseInfoBean baseInfoBean = (BaseInfoBean) mCache
					.getAsObject("baseInfoBean" + service_base_id);
			setDataToView(baseInfoBean);
		} else {
			requestImageData();
		}
	}

	/**
	 * 判断是否有缓存
	 */
	public boolean hasValue() {
		if (mCache.getAsObject("baseInfoBean" + service_base_id) != null) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params carries the task type at index 0, the response code at index 1 and, depending on
		// the code, the bean or an error message at index 2.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_MAIN_SERVICE_BASE_INFO:
			switch (RespCode) {
			case 10000:
				BaseInfoBean baseInfoBean = (BaseInfoBean) params[2];
				// The reply holds the image lists as JSON strings; Gson turns each into a
				// List<ImageJsonBean> stored back on the bean, so the bean cached below already
				// carries parsed lists.
				List<ImageJsonBean> cover_imageList = GsonUtil
						.getInstance(null).fromJson(
								baseInfoBean.getCover_image_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
				baseInfoBean.setCover_imageList(cover_imageList);

				List<ImageJsonBean> hand_draw_imageList = GsonUtil
						.getInstance(null).fromJson(
								baseInfoBean.getHand_draw_image_json(),
								new TypeToken<List<ImageJsonBean>>() {
								}.getType());
				baseInfoBean.setHand_draw_imageList(hand_draw_imageList);

				mCache.put("baseInfoBean" + service_base_id, baseInfoBean);
				setDataToView(baseInfoBean);
				break;
			case 10002:
				//数据返回为空
				AndroidUtil.showToastShort(_context, "您的网络不给力~");
				// With no data to show, the toast is followed by finish, leaving the screen rather
				// than keeping an empty pager.
				finish();
				break;
			case 10003:
				// 业务错误,toast报错信息
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		}
	}

	/**
	 * 给视图控件设置数据
	 */
	private void setDataToView(BaseInfoBean bean) {
		list = new ArrayList<ImageBean>();
		// Only the first hand-drawn image goes into the pager; when StringUtil.isEmpty reports the
		// hand-drawn list empty, the adapter gets an empty list and the pager has no pages.
		if (!StringUtil.isEmpty(bean.getHand_draw_imageList())) {
			list.add(bean.getHand_draw_imageList().get(0).getImage());
		}
		// Each call creates a new adapter, replacing any earlier one on the pager.
		adapter = new ImagePreviewAdapter(_context, list,
				R.layout.club_system_photo_pageview_item, options, imageLoader);
		vp_photo.setAdapter(adapter);
	}

	/**
	 * 网络请求获取图片数据
	 */
	public void requestImageData() {

		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_service_base_details");
		hm.put("service_base_id", service_base_id);
		Task task = new Task(TaskType.TT_MAIN_SERVICE_BASE_INFO, hm);
		TaskService.newTask(task);
	}

	/**
	 * 初始化图像加载参数
	 */
	private void initImageOption() {
		// Empty URIs and failed loads both show the logo drawable; images are cached in memory and
		// on disk, EXIF orientation is honoured, ImageScaleType.NONE keeps them unscaled and
		// RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_2)
				.showImageOnFail(R.drawable.orenda_logo_2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 单击
	 */
	public void doClick() {
		// If the bar is currently shown it plays the hide animation and becomes GONE; otherwise it
		// plays the show animation and becomes VISIBLE.
		if (rl_topbar.isShown()) {
			rl_topbar.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.photo_top_hidden));
			rl_topbar.setVisibility(View.GONE);
		} else {
			rl_topbar.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.photo_top_show));
			rl_topbar.setVisibility(View.VISIBLE);
		}
	}
}
