/*
 * Serves ViewPager pages from a list of fragments, where page i is fragment i.
 */
package com.pellarex.zzorenda.ui.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以Fragment为页面的ViewPager适配器，第i页为fragments中的第i个
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	protected Context context;
	private List<Fragment> fragments;

	public FragmentViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
