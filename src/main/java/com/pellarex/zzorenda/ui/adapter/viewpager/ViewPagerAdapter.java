/*
 * Base for pagers over a list of items, where the page count is the list size. instantiateItem
 * hands each page to dealView, and destroyItem hands it to removeItem. Pages are compared by
 * identity, so dealView must return the exact view it added to the container.
 */
package com.pellarex.zzorenda.ui.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * PagerAdapter over a list: dealView builds and adds each page, removeItem takes it away.
 */
public abstract class ViewPagerAdapter<T> extends PagerAdapter {
	protected Context context;
	protected List<T> list;
	protected int resId;
	protected ImageLoader imageLoader;

	/**
	 * With this constructor, context stays null and resId stays 0, and dealView receives those
	 * values.
	 */
	public ViewPagerAdapter(List<T> list) {
		this.list = list;
	}

	public ViewPagerAdapter(Context context, List<T> list, int resId) {
		this(context, list, resId, null);
	}

	public ViewPagerAdapter(Context context, List<T> list, int resId, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.resId = resId;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Positions run from 0 to getCount()-1; outside that range list.get throws.
	 */
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// convertView is always null here, so no page view is recycled.
		return dealView(context, list, resId, position, container, null);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		removeItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 创建第position页，加入container并返回 */
	public abstract View dealView(Context context, List<T> list, int resId, int position, ViewGroup container,
			View convertView);

	/** 从container中移除第position页 */
	public abstract void removeItem(ViewGroup container, int position, Object object);
}
