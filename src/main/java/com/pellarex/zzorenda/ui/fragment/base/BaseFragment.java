/*
 * Base fragment that inflates the layout in resId and then runs the hooks initView, initData and
 * BindComponentEvent in that order, so subclasses set resId before calling super.onCreateView and
 * fill in the hooks. The host activity must implement FragmentCallBack, which is checked on
 * attach. initDataToastView wires a shared loading, empty and error panel that showDataLoad,
 * closeDataToast and showRefreshButton switch between, and whose button calls refresh. It also
 * reports page start and end to Umeng under fragmentName, and can chain three animations that
 * cycle an ImageView through three pictures.
 */
package com.pellarex.zzorenda.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.component.MyViewPage;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ThemeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseFragment extends Fragment {
	/**
	 * Page number for paged requests, starting at 1 and read through getPage or directly by
	 * subclasses.
	 */
	protected int page = 1;
	/**
	 * 自定义回调接口，用于在Fragment和Activity之间传递数据
	 */
	public interface FragmentCallBack {
		public void doAction(boolean isSuccess, Object... params);

		public void getResult(Object... params);
	}
	
	protected LinearLayout llDataToast,llLoad;
	protected Button btnDataToast;
	protected ImageView ivloading;
	protected Animation anim;
	/**
	 * 回调对象
	 */
	protected FragmentCallBack mCallBack;
	/**
	 * 资源Id
	 */
	protected Integer resId = -1;
	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 位置
	 */
	protected Integer position;
	/**
	 * 适配器
	 */
	protected BaseInfoAdapter<?> baseInfoAdapter;
	/**
	 * listview/gridview
	 */
	protected AdapterView<?> adapterView;
	/**
	 * 文件缓存
	 */
	protected CacheUtil mCache;
	/**
	 * Fragment名称，友盟统计使用
	 */
	protected String fragmentName;
	/**
	 * ImageLoader对象，由子类传递
	 */
	protected ImageLoader imageLoader;
	
	protected int roleId;
	
	protected Fragment fragment;
	

	/**
	 * Leaves context and mCache null and resId at -1, so onCreateView returns null unless a
	 * subclass sets resId.
	 */
	public BaseFragment() {
		
	}
	
	/**
	 * BaseInfoAdapter版本
	 * @param context
	 * @param resId
	 * @param baseInfoAdapter
	 * @param position
	 */
	public BaseFragment(Context context,Integer resId,BaseInfoAdapter<?> baseInfoAdapter,Integer position) {
		mCache = CacheUtil.get(context);
		this.context = context;
		this.resId = resId;
		this.baseInfoAdapter = baseInfoAdapter;
		this.position = position;
	}
	
	/**
	 * AdapterView版本
	 * @param context
	 * @param resId
	 * @param adapterView
	 * @param position
	 */
	public BaseFragment(Context context,Integer resId,AdapterView<?> adapterView,Integer position) {
		mCache = CacheUtil.get(context);
		this.context = context;
		this.resId = resId;
		this.adapterView = adapterView;
		this.position = position;
	}

	public BaseFragment(Context context,Integer resId,ImageLoader imageLoader) {
		mCache = CacheUtil.get(context);
		this.context = context;
		this.resId = resId;
		this.imageLoader = imageLoader;
	}
	
	public BaseFragment(Context context, Integer resId) {
		mCache = CacheUtil.get(context);
		this.context = context;
		this.resId = resId;
	}
	
	public BaseFragment(Context context) {
		mCache = CacheUtil.get(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		// -1 marks "no layout": then no view is made and none of the three hooks run.
		if (resId != -1) {
			// With a null parent the root's layout parameters are not taken from the container.
			v = inflater.inflate(resId, null);
			// Views are found before data is loaded, and both happen before listeners are bound.
			initView(v, savedInstanceState);// 初始化view
			initData();// 初始化数据
			BindComponentEvent();
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		// 判断回调是否属于接口实例
		try {
			// The cast fails unless the activity implements FragmentCallBack; the rethrown
			// exception names the activity, and mCallBack is set before super.onAttach runs.
			mCallBack = (FragmentCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallBack");
		}
		super.onAttach(activity);
	}

	/**
	 * 初始化view
	 * 
	 * @param v
	 * @param savedInstanceState
	 */
	protected void initView(View v, Bundle savedInstanceState) {

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	protected void BindComponentEvent() {
	}
	
	/**
	 * 初始化没有数据的view
	 * @param v
	 */
	protected void initDataToastView(View v){
		// The layout must contain these four ids, and this must run before showDataLoad,
		// closeDataToast, showRefreshButton or closeRefreshButton, which use these fields
		// unchecked.
		llDataToast=(LinearLayout)v.findViewById(R.id.layouDataToast);
		llLoad=(LinearLayout)v.findViewById(R.id.layoutload);
		btnDataToast=(Button)v.findViewById(R.id.btnDataToast);
		ivloading=(ImageView)v.findViewById(R.id.ivLoad);
		anim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
		btnDataToast.setOnClickListener(RefreshListener);
	}
	
	
	/**
	 * 刷新按钮监听器
	 */
	protected View.OnClickListener RefreshListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Switches the panel to the spinning loader first, then asks the subclass to reload;
			// refresh does nothing here.
			showDataLoad();
			refresh();//重新获取后台数据
		}
	};
	/**
	 * 显示加载中
	 */
	public void showDataLoad(){
		// Shows the panel with the loading row and hides the retry button.
		ivloading.startAnimation(anim);
		btnDataToast.setVisibility(View.GONE);
		llDataToast.setVisibility(View.VISIBLE);
		llLoad.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏提示
	 */
	public void closeDataToast(){
		// Stops the spin as well as hiding the panel, so the animation is not left running on a
		// hidden view.
		ivloading.clearAnimation();
		llDataToast.setVisibility(View.GONE);
	}
	
	/**
	 * 显示刷新按钮
	 * @param RespCode
	 * @param msg
	 */
	public void showRefreshButton(int RespCode,String msg){
		llDataToast.setVisibility(View.VISIBLE);
		// Codes 10001 and 10003 share the image from getDataExceptionBg(1), 10002 uses
		// getDataExceptionBg(0), and only 10003 adds msg to the text.
		String text = null;
		int drawableId=-1;
		switch (RespCode) {
		case 10001:
			text="您的网络不给力~";
			drawableId=ThemeUtil.getDataExceptionBg(1);
			break;
		case 10002:
			text="暂无信息！";
			drawableId=ThemeUtil.getDataExceptionBg(0);
			break;
		case 10003:
			text="接口响应失败:"+msg;
			drawableId=ThemeUtil.getDataExceptionBg(1);
			break;
		// For any other code, text stays null and drawableId stays -1, and getDrawable(-1) below
		// then throws Resources.NotFoundException.
		default:
			break;
		}
		// Hides the loading row so only the retry button shows; tapping it runs RefreshListener.
		llLoad.setVisibility(View.GONE);
		btnDataToast.setVisibility(View.VISIBLE);
		btnDataToast.setText(text);
		// The image goes in the top slot, above the button text.
		btnDataToast.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawableId),null, null);
	}
	
	/**
	 * 关闭刷新按钮
	 */
	public void closeRefreshButton(){
		btnDataToast.setVisibility(View.GONE);
	}
	
	/**
	 * 重新获取后台数据
	 */
	public void refresh(){
	};

	/**
	 * 向左切的Fragment、Activity动画
	 */
	public void animNext() {
		((Activity) context).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * 向右切的Fragment、Activity动画
	 */
	public void animBack() {
		((Activity) context).overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	public <T> void setViewPagerScroll(MyViewPage viewpager, List<T> list) {
		// Example: a list of 0 or 1 items disables swiping, 2 or more enable it.
		if (list.size() < 2) {
			viewpager.setCanScroll(false);
		} else {
			viewpager.setCanScroll(true);
		}
	}
	
	/**
	 * 友盟统计onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// fragmentName is set only by getFragName; until then null is passed to Umeng.
		MobclickAgent.onPageEnd(fragmentName);
	}
	
	/**
	 * 友盟统计onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(fragmentName);
	}
	
	/**
	 * 友盟统计，获取Fragment名称
	 * @param fragment
	 */
	public void getFragName(Fragment fragment) {
		// Derives the analytics name from the given fragment's class through
		// StringUtil.getClassName.
		this.fragmentName = StringUtil.getClassName(fragment.getClass());
	}

	public int getPage() {
		return page;
	}
	
	protected Animation mFadeOut;// 淡出
	protected Drawable mPicture_1, mPicture_2, mPicture_3;// 图片资源
	protected Animation mFadeIn;// 淡入
	protected Animation mFadeInScale;// 放大

	/**
	 * 初始化动画
	 */
	protected void initAnim() {
		// Must run before setListener, which attaches listeners to these three animations.
		mFadeIn = AnimationUtils.loadAnimation(context,R.anim.image_fade_in);
		mFadeInScale = AnimationUtils.loadAnimation(context,R.anim.image_scale);
		mFadeOut = AnimationUtils.loadAnimation(context,R.anim.image_fade_out);
	}
	
	protected void initPicture(int pic1,int pic2,int pic3){
		mPicture_1 = getResources().getDrawable(pic1);
		mPicture_2 = getResources().getDrawable(pic2);
		mPicture_3 = getResources().getDrawable(pic3);
	}
	
	/**
	 * Chains the animations into an endless loop on imageView: fade in, then scale, then fade out,
	 * then swap the picture and fade in again; initAnim and initPicture must have run first.
	 */
	protected void setListener(final ImageView imageView){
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
				// Cycles picture 1 to 2 to 3 to 1; if the current drawable equals none of the
				// three it is kept, and the fade-in still restarts.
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
