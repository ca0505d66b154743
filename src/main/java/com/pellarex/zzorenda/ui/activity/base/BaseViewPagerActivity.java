/*
 * Tabbed screen base: a ViewPager of fragments under a row of tab views with a sliding cursor
 * image. setCustomLayout inflates the pager layout, turns the title bar on and the loading panel
 * off, then calls setFragmentViewPagerLayout. initView finds the pager and cursor and asks
 * setListTabView for the tabs. initData creates an empty fragments list before initFragmentData
 * fills it. Tab clicks go to doClick, page changes go to switchTab, and the title bar's right
 * button goes to refresh.
 */
package com.pellarex.zzorenda.ui.activity.base;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.adapter.viewpager.FragmentViewPagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack{
	protected ViewPager viewPager;
	protected ArrayList<Fragment> fragments;
	protected FragmentManager fragmentManager;
	protected List<View> listTabView;
	protected FragmentViewPagerAdapter adapter;
	
	protected Animation animation;
	
	protected int width;
	protected View mesureView;//测量的view
	protected ImageView imageView;
	protected ViewGroup commonTabParent;
	protected Matrix matrix;
	protected int currentItem;
	
	protected List<ImageView> tabNotifyImg;//标签页对应的提醒
	protected View.OnClickListener refreClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			refresh();
		}
	};
	
	public abstract void setFragmentViewPagerLayout();
	
	public abstract void setListTabView();
	
	public abstract void initFragmentData();
	
	public abstract void switchTab(int arg0);
	
	public abstract void doClick(View v);
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		
		setContentView(R.layout.common_viewpager_main);
		
		setDisplayTitle(true); //页面标题
		setFragmentViewPagerLayout();
		// Both flags must be set here, before the base initView reads them.
		setOpenDataToast(false);//去除基类中加载动画
	}
	
	@Override
	public void initView() {
		super.initView();
		viewPager=(ViewPager) findViewById(R.id.sub_growingrecord_main_viewpager);
		imageView=(ImageView) findViewById(R.id.cursor);
		commonTabParent=(ViewGroup) findViewById(R.id.common_tab_parent);
		tabNotifyImg=new ArrayList<ImageView>();
		setListTabView();
		
		// Tab widths are known only after layout, so the first tab is measured in a global-layout
		// callback. Removing the listener afterwards makes the cursor setup run only once.
		if(listTabView!=null&&listTabView.size()>0){
			mesureView=listTabView.get(0);
			ViewTreeObserver treeObserver=mesureView.getViewTreeObserver();
			treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					width=mesureView.getWidth();
					initeCursor();
					mesureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}
	}
	
	/**
	 * The cursor is reset to the left edge and sized to one tab width; for example, a 240-pixel
	 * tab gives a 240-pixel cursor. currentItem goes back to page 0.
	 */
	private void initeCursor(){
		//初始化动画
		matrix = new Matrix();  
		matrix.setTranslate(0, 0);  
		imageView.setImageMatrix(matrix);  
		
		ViewGroup.LayoutParams params=imageView.getLayoutParams();
		params.width=width;
		imageView.setLayoutParams(params);
		currentItem = 0;
	}
	
	@Override
	public void initData() {
		super.initData();
		// The list is created before initFragmentData so the subclass can add its fragments to it.
		fragments=new ArrayList<Fragment>();
		initFragmentData();
	}
	
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		
		btnSearch.setOnClickListener(refreClickListener);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		
		if(listTabView!=null&&listTabView.size()>0){
			for (View view : listTabView) {
				view.setOnClickListener(onClickListener);
			}
		}
	}
	
	protected View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doClick(v);
		}
	};
	
	/**
	 * viewpager页面切换监听事件
	 */
	protected ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
		
		// Only page selection is handled; scroll progress and scroll-state changes are ignored.
		@Override
		public void onPageSelected(int arg0) {
            switchTab(arg0);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	@Override
	public void doAction(boolean tag, Object... param) {
		//子类实现
	}
	
	@Override
	public void getResult(Object... param) {
		
	}
	
	/**
	 * 设置标签页提醒的显示状态
	 * @param index
	 * @param visible
	 */
	public void tabNotify(int index,int visible){
		// Nothing happens while no notify images are registered. Otherwise index must be a valid
		// position in tabNotifyImg, and visible must be a View visibility constant such as
		// View.GONE.
		if(!tabNotifyImg.isEmpty()){
			tabNotifyImg.get(index).setVisibility(visible);
		}
	}

}
