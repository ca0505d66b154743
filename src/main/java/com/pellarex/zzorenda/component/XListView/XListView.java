/*
 * ListView with a text header showing the last refresh time and a tappable "load more" footer.
 * Tapping the footer or calling autoRefresh invokes the listener. Each request is guarded by a
 * flag until the caller reports completion with stopLoadMore or stopRefresh.
 */
package com.pellarex.zzorenda.component.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可刷新、可分页的ListView：表头显示上次刷新时间，分页时表尾为“加载更多”，点击后请求下一页
 */
public class XListView extends ListView {

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView header;
	private TextView footer;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Header and footer are added in the constructor, before any adapter is set; neither counts as
	 * a selectable item.
	 */
	private void init(Context context) {
		header = new TextView(context);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While loading is true, further taps are ignored; only stopLoadMore clears it and
				// restores the footer text.
				if (!loading && listener != null) {
					loading = true;
					footer.setText("加载中...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 是否可以加载更多（分页） */
	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		header.setText(time);
	}

	/**
	 * Does nothing while a refresh is running or no listener is set; stopRefresh must be called to
	 * allow the next one.
	 */
	public void autoRefresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	/** 数据加载完毕，回到列表顶部 */
	public void notifyMoveFinish() {
		// Position 0 is the header view, since headers are counted in list positions.
		setSelection(0);
	}
}
