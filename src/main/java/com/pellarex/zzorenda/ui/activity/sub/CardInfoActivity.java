/*
 * Shows one recommended card: a cover image sized to the screen width, a title, a summary, a like
 * count and an expandable question list, plus a like button. initData prepares the image options,
 * reads mcd_id and app_module_id from the intent and calls getCardInfo. getCardInfo renders a
 * cached CardInfoDataBean or sends a TT_CARD_INFO task. getBackData handles that reply and also
 * the TT_CARDINFO_PRAISE reply sent when a user with a session taps the like icon. The session id
 * is read from shared preferences at tap time, and users without one are sent to the login screen
 * instead.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.card.CardBean;
import com.pellarex.zzorenda.bean.response.card.CardInfoDataBean;
import com.pellarex.zzorenda.bean.response.card.CardQuestionBean;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.praise.PraiseBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.QuestionAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

public class CardInfoActivity extends BaseBussActivity {

	// 【推荐卡片】相关【控件】
	/**
	 * 图片
	 */
	private ImageView iv_card_info_image;
	/**
	 * 标题
	 */
	private TextView tv_card_info_title;
	/**
	 * 简介
	 */
	private TextView tv_card_info_dsc;
	/**
	 * 问题列表
	 */
	private ListView lv_question;
	/**
	 * 赞
	 */
	private ImageView iv_card_praise;
	/**
	 * 赞个数
	 */
	private TextView tv_card_praise_count;

	/**
	 * 好看的动画
	 */
	private TextView tv_anim;
	/**
	 * 系统版块id
	 */
	private String app_module_id;
	/**
	 * 推荐卡片id
	 */
	private String mcd_id;
	/**
	 * Set from shared preferences on each click, just before requestPraise reads it.
	 */
	private String session_id;
	/**
	 * The like count shown on screen. It keeps "0", or its last value, when the card carries no
	 * praise_hists.
	 */
	private String praisecount = "0";
	private QuestionAdapter adapter;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.card_info);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		iv_card_info_image = (ImageView) findViewById(R.id.iv_card_info_image);
		tv_card_info_title = (TextView) findViewById(R.id.tv_card_info_title);
		tv_card_info_dsc = (TextView) findViewById(R.id.tv_card_info_dsc);
		lv_question = (ListView) findViewById(R.id.lv_question);
		iv_card_praise = (ImageView) findViewById(R.id.iv_card_praise);
		tv_card_praise_count = (TextView) findViewById(R.id.tv_card_praise_count);
		tv_anim = (TextView) findViewById(R.id.tv_anim);
	}

	@Override
	public void initData() {
		super.initData();
		// Must run before getCardInfo, because a cache hit renders immediately and
		// setCardInfoToView passes options to the image loader.
		initImageOption();
		intent = getIntent();
		mcd_id = intent.getStringExtra("mcd_id");
		app_module_id = intent.getStringExtra("app_module_id");
		getCardInfo();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		lv_question.setOnItemClickListener(onItemClickListener);
		iv_card_praise.setOnClickListener(onClickListener);
	}

	/**
	 * 【请求卡片信息】
	 */
	private void requestCardInfo() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_card_details");
		hm.put("mcd_id", mcd_id);
		Task task = new Task(TaskType.TT_CARD_INFO, hm);
		TaskService.newTask(task);
	}

	private void getCardInfo() {
		// The key joins mcd_id and app_module_id, so "12" and "7" give "cardInfoDataBean127".
		// Unlike the list screen there is no page part, so there is one entry per card.
		if (mCache.getAsObject("cardInfoDataBean" + mcd_id + app_module_id) != null) {
			CardInfoDataBean cardInfoDataBean = (CardInfoDataBean) mCache.getAsObject("cardInfoDataBean" + mcd_id + app_module_id);
			setCardInfoToView(cardInfoDataBean);
		} else {
			requestCardInfo();
		}
	}

	/**
	 * Any cached object for this card counts, with no check on its contents.
	 */
	public boolean hasValue() {
		boolean result = false;
		if (mCache.getAsObject("cardInfoDataBean" + mcd_id + app_module_id) != null) {
			result = true;
		}
		return result;
	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		CardInfoDataBean cardInfoDataBean;
		PraiseBean praiseBean;
		switch (Type) {
			case TaskType.TT_CARD_INFO: {
				switch (RespCode) {
					case 10000:
						cardInfoDataBean = (CardInfoDataBean) params[2];
						CardBean bean = cardInfoDataBean.getDetails();
						// Only the details bean's cover_image_json is parsed. The image list is
						// set before caching, so a later cache hit can size and load the image
						// without parsing again.
						List<ImageJsonBean> imageList = (List) GsonUtil.getInstance(null).fromJson(bean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
						}.getType());
						bean.setImageList(imageList);
						mCache.put("cardInfoDataBean" + mcd_id + app_module_id, cardInfoDataBean);
						setCardInfoToView(cardInfoDataBean);
						break;
					case 10001:
						showRefreshButton(10001, null);
						break;
					case 10002:
						// If the card is already cached it is on screen, so only a toast appears,
						// and only when there is no network; otherwise the 10001 refresh view is
						// shown.
						if (hasValue()) {
							if (!NetUtil.checkNet(_context)) {
								AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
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

			}
				break;
			case TaskType.TT_CARDINFO_PRAISE: {
				// Praise replies never touch the cache. 10002 and 10003 only show a toast and
				// leave the displayed count unchanged.
				switch (RespCode) {
					case 10000:
						praiseBean = (PraiseBean) params[2];
						setPraiseToView(praiseBean);
						break;
					case 10002:
						AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
						break;
					case 10003:
						String errorMsg = (String) params[2];
						AndroidUtil.showToastShort(_context, errorMsg);
						break;
				}

			}
				break;
			default:
				break;
		}
	}

	/** 塞赞数到视图展示 */
	private void setPraiseToView(PraiseBean bean) {
		AndroidUtil.AnimPraise(_context, tv_anim);
		// Displays the count returned by the server rather than incrementing praisecount locally.
		tv_card_praise_count.setText(bean.getPraise_hists());
	}

	/** 塞数据到视图展示 */
	private void setCardInfoToView(CardInfoDataBean bean) {

		String url = null;
		CardBean cardBean = null;
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = 0;
		if (bean.getDetails() != null) {
			cardBean = bean.getDetails();
			if (!StringUtil.isEmpty(cardBean.getImageList())) {
				ImageBean imageBean = cardBean.getImageList().get(0).getImage();
				url = imageBean.getUrl();
				int iWidth = imageBean.getWidth();
				int iHeight = imageBean.getHeight();
				// Keeps the first image's aspect ratio at full screen width: an 800x600 image on a
				// 1080-pixel screen gives 1080*600/800 = 810. Multiplying before dividing keeps
				// integer division from dropping the fraction early.
				height = width * iHeight / iWidth;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
				iv_card_info_image.setLayoutParams(lp);
			}
			if (!StringUtil.isEmpty(cardBean.getPraise_hists())) {
				praisecount = cardBean.getPraise_hists();
			}

			// 分享
			CardBean detail = bean.getDetails();
			String imageUrl = null;
			// Any failure while reaching the first image's URL leaves imageUrl null, so sharing is
			// still bound with the other fields.
			try {
				imageUrl = detail.getImageList().get(0).getImage().getUrl();
			} catch (Exception e) {
			}
			bindSahreBtnEvent(detail.getName(), detail.getShort_dsc(), imageUrl, detail.getShare_url());

		}

		// 图片
		imageLoader.displayImage(url, iv_card_info_image, options);
		// 标题
		tv_card_info_title.setText(cardBean.getName());
		// 简介
		tv_card_info_dsc.setText(cardBean.getShort_dsc());
		// 赞数
		tv_card_praise_count.setText(praisecount);

		// 问题列表
		List<CardQuestionBean> list = bean.getQa_list();
		// A new QuestionAdapter is created on each render, so a refresh drops any expanded
		// question selection.
		adapter = new QuestionAdapter(_context, list, R.layout.question_list_item);
		lv_question.setAdapter(adapter);

		closeDataToast();
	}

	// 刷新
	@Override
	protected void refresh() {
		super.refresh();
		// Bypasses the cache and always refetches; a 10000 reply overwrites the cached entry.
		requestCardInfo();
	}

	/**
	 * 【赞】访问后台
	 */
	private void requestPraise() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "hit_praise");
		hm.put("session_id", session_id);
		hm.put("app_module_id", app_module_id);
		hm.put("pk_id", mcd_id);
		// The request carries the session, the module id, the card id as pk_id and the device IMEI
		// from CustomUtil.
		hm.put("phone_imei", CustomUtil.getIMEI(_context));
		Task task = new Task(TaskType.TT_CARDINFO_PRAISE, hm);
		TaskService.newTask(task);
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			session_id = SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", null);
			boolean noSession_id = StringUtil.isEmpty(session_id);
			switch (v.getId()) {
				case R.id.iv_card_praise:// 赞
					if (noSession_id) {
						intent = new Intent(_context, LoginOrRegisterActivity.class);
						startActivity(intent);
						animNext();
					} else {
						requestPraise();
					}
					break;
			}
		}
	};

	/**
	 * 列表点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the selected row sets -1 so that no row is selected, and tapping another row
			// selects it instead. notifyDataSetChanged then redraws the rows so the adapter can
			// show the change.
			if (adapter.getSelect() == position) {
				adapter.setSelect(-1);
			} else {
				adapter.setSelect(position);
			}
			adapter.notifyDataSetChanged();
		}

	};

	private void initImageOption() {
		// An empty URI and a failed load both show the logo drawable. Images are cached in memory
		// and on disk, decoded as RGB_565 and faded in over 100 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.orenda_logo_1).showImageOnFail(R.drawable.orenda_logo_1).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
