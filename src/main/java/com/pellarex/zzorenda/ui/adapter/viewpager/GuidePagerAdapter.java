/*
 * Pages through a fixed list of ready-made views: each page is the list's view at that position,
 * added to the container when shown and removed by the same index.
 */
package com.pellarex.zzorenda.ui.adapter.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends ViewPagerAdapter<View> {
	public GuidePagerAdapter(List<View> list) {
		super(list);
	}

	@Override
	public View dealView(Context context, List<View> list, int resId,
			int position, ViewGroup container, View convertView) {
		// Index 0 puts the page first among the container's children.
		container.addView(list.get(position), 0);
		return list.get(position);
	}

	@Override
	public void removeItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}
}
