/*
 * Fragment pager adapter that adds page titles from a fixed string array.
 */
package com.pellarex.zzorenda.ui.adapter.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pellarex.zzorenda.ui.adapter.viewpager.FragmentViewPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentViewPagerAdapter {

	private String[] title;

	public TabPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] title) {
		super(context, fm, fragments);
		this.title = title;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The index wraps with modulo, so with three titles position 4 gets title[1].
		return title[position % title.length];
	}
}
