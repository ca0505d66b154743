/*
 * List screen built on the business base. It inflates the shared list layout, finds the
 * pull-to-refresh XListView, and enables paging unless initCustormeView is overridden. The list is
 * hidden while the loading panel shows and shown again when the panel closes. On failure the list
 * stays visible with a toast, except in the no-data case, where it is hidden. Item clicks go to
 * performedItemClick, the search button goes to search, and pull gestures go to onRefresh and
 * onLoadMore, after which a subclass calls onLoad to reset the header and footer.
 */
package com.pellarex.zzorenda.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.component.XListView.XListView;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.DateFormatTool;

public class BaseBussListActivity extends BaseBussActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	protected XListView mPullDownView;
	// 分页请求-无更多数据和错误显示 。
	protected LinearLayout croutonView;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.common_list);
	}

	@Override
	public void initView() {
		// super.initView runs first so the title and panel views exist before the list views are
		// found.
		super.initView();

		btnSearch.setVisibility(View.VISIBLE);
		mPullDownView =  (XListView) findViewById(R.id.pull_list);
		croutonView = (LinearLayout) findViewById(R.id.common_list_crouton);
	
		initCustormeView();
		// A long press on a list item opens this activity's context menu.
		registerForContextMenu(mPullDownView);
	}

	/**
	 * 设置是否分页
	 * @param derail
	 */
	public void setPullLoadEnable(boolean derail) {
		mPullDownView.setPullLoadEnable(derail);
	}

	/**
	 * 自定义控件，区别列表与其他控件，目前默认为实现分页<br/>
	 */
	protected void initCustormeView() {
		// 是否滚动到最底部,实现分页
		setPullLoadEnable(true);
	}

	@Override
	public void initStyle() {
		super.initStyle();
		
		mPullDownView.setDivider(getResources().getDrawable(R.drawable.list_divider));
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();

		// ButtonListener reacts only to the search button's id, so any other view given this
		// listener does nothing.
		btnSearch.setOnClickListener(new ButtonListener());
		mPullDownView.setOnItemClickListener(this);
		mPullDownView.setXListViewListener(this);
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_btnSearch:
				search();
				break;
			}
		}
	}

	// 搜索事件
	protected void search() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		performedItemClick(parent, view, position, id);
	}

	protected void performedItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}

	// 显示数据加载view
	@Override
	protected void showDataLoad() {
		super.showDataLoad();
		mPullDownView.setVisibility(View.GONE);
	}
	// 关闭data toast view
	@Override
	protected void closeDataToast() {
		super.closeDataToast();
		mPullDownView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void showRefreshButton(int RespCode,String msg) {
		super.showRefreshButton(RespCode,msg);

		// This adds list handling after the base panel update; codes outside 10001 to 10003 leave
		// the list as it is.
		switch (RespCode){
			case 10001://请求返回异常
				mPullDownView.setVisibility(View.VISIBLE);
				AndroidUtil.showToastShort(_context,"您的网络不给力~");
				break;
			case 10002://返回正常，无数据
				mPullDownView.setVisibility(View.GONE);
				break;
			case 10003://请求接口异常
				mPullDownView.setVisibility(View.VISIBLE);
				AndroidUtil.showToastShort(_context,"接口响应失败:"+msg);
				break;
		}
	}

    @Override
    protected void closeRefreshButton() {
        super.closeRefreshButton();
    }

    @Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 恢复下拉加载动作
	 */
	public void onLoad() {
		// Both the refresh header and the load-more footer are stopped, since either gesture may
		// have started the request.
		mPullDownView.stopRefresh();
		mPullDownView.stopLoadMore();
		// 刷新时间
		mPullDownView.setRefreshTime(DateFormatTool.getCurrentDate());
		mPullDownView.notifyMoveFinish();

	}

	/**
	 * 自动刷新
	 */
	public void autoRefresh() {
		mPullDownView.autoRefresh();
	}
}
