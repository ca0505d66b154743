/*
 * Pages the face panel through a fixed list of prebuilt views. A view is added when shown and
 * removed when dropped, but it stays in the list for reuse.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的翻页适配器，每页为一个表情GridView
 */
public class FacePageAdeapter extends PagerAdapter {
	private List<View> views;

	public FacePageAdeapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity test works because instantiateItem returns the view itself.
		return view == object;
	}
}
