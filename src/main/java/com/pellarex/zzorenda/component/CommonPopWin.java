/*
 * Builds a bottom popup with up to four action buttons and a cancel button, whose labels come from
 * a string map. The constructor runs prepareView to inflate the layout and find the buttons, then
 * setPopWinText to label or hide each button, then configWinUI to set size, animation, background
 * and listeners. The later two use the button fields, so prepareView must run first. The four
 * action buttons share the caller's listener, which tells them apart by view id, while the cancel
 * button and a release above the content panel both dismiss the window.
 */
package com.pellarex.zzorenda.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pellarex.zzorenda.R;

import java.util.Map;

/**
 * 通用底部弹出窗口
 * 根据具体的内容文字，处理显示与否。
 * 点击外层区域关闭弹窗
 */
public class CommonPopWin extends PopupWindow {
	private View menuView;
	private Button pop_win_btn_1, pop_win_btn_2, pop_win_btn_3, pop_win_btn_4,pop_win_btn_cancel;
	private Activity context;
	/**
	 * The keys read are text_1 to text_4 and cancel, and any other key is ignored.
	 */
	private Map<String,String> map;
	private OnClickListener itemsOnClick;
	public CommonPopWin(Activity context,Map<String,String> map, OnClickListener itemsOnClick)
	{
		super(context);
		this.context = context;
		this.map = map;
		this.itemsOnClick = itemsOnClick;
		// 初始化控件
		prepareView();
		setPopWinText();//设置弹窗的内容文字
		configWinUI();
	}
	
	/**
	 * 初始化弹出窗口UI
	 */
	public void configWinUI(){
		// 设置弹出窗体的View
		this.setContentView(menuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with the background drawable set below, this lets a touch outside the popup's
		// bounds dismiss it.
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//为按钮绑定事件
		pop_win_btn_1.setOnClickListener(itemsOnClick);
		pop_win_btn_2.setOnClickListener(itemsOnClick);
		pop_win_btn_3.setOnClickListener(itemsOnClick);
		pop_win_btn_4.setOnClickListener(itemsOnClick);
		// 取消按钮
		pop_win_btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 为外层区域注册点击监听事件
		menuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) 
			{

				// The window is dismissed on release when the touch's y within menuView is less
				// than the top edge of pop_layout. Returning true consumes every touch on menuView.
				int height = menuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				// For example, if pop_layout's top is 400 px inside menuView, a release at y = 250
				// dismisses the popup, while a release at y = 500 lands on the panel and does
				// nothing here.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});

	}
	
	/**
	 * 初始化View
	 */

	public void prepareView(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.common_pop_win, null);

		//获取视图控件
		pop_win_btn_1= (Button) menuView.findViewById(R.id.pop_win_btn_1);
		pop_win_btn_2= (Button) menuView.findViewById(R.id.pop_win_btn_2);
		pop_win_btn_3= (Button) menuView.findViewById(R.id.pop_win_btn_3);
		pop_win_btn_4= (Button) menuView.findViewById(R.id.pop_win_btn_4);
		pop_win_btn_cancel= (Button) menuView.findViewById(R.id.pop_win_btn_cancel);

	}

	private void setPopWinText(){
		// With a null or empty map the method returns before any button is touched, so all five
		// keep the text and visibility from the layout.
		if(map==null||map.isEmpty()){
			this.dismiss();//如果没有设置内容，表示不显示弹窗了
			return;
		}

		setBtnDisplay(pop_win_btn_1, map.get("text_1"));
		setBtnDisplay(pop_win_btn_2, map.get("text_2"));
		setBtnDisplay(pop_win_btn_3, map.get("text_3"));
		setBtnDisplay(pop_win_btn_4, map.get("text_4"));
		// A missing or empty cancel entry hides the cancel button too, which leaves outside taps
		// to close the popup.
		setBtnDisplay(pop_win_btn_cancel, map.get("cancel"));

	}

	private void setBtnDisplay(Button btn,String text){
		// TextUtils.isEmpty treats null and "" alike, so an absent key and an empty label both
		// give GONE, which also removes the button's space from the layout.
		if(!TextUtils.isEmpty(text)){
			btn.setText(text);
			btn.setVisibility(View.VISIBLE);
		}else{
			btn.setVisibility(View.GONE);
		}
	}
 }
