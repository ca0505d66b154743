/*
 * Fragment for a recommendation module. It sets its layout id just before delegating to
 * BaseFragment.onCreateView, which inflates it and calls initView to find the pager, the more
 * button, the module title and the circle indicator. getServiceData builds a paged request for
 * recommended items and hands it to TaskService as a TT_ACT_FORECAST task.
 */
package com.pellarex.zzorenda.ui.fragment.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;

public class RecommendActFragment extends BaseFragment {
	private ViewPager viewPager;
	private Button more;
	private TextView moduleName;
	private CirclePageIndicator circlePageIndicator;
	
	public RecommendActFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be set before the super call, since BaseFragment skips inflation while resId is -1.
		resId = R.layout.fragment_common_recommend_act;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		viewPager = (ViewPager) v.findViewById(R.id.vp_fm_home_pager);
		more = (Button) v.findViewById(R.id.btn_fm_home_more);
		moduleName = (TextView) v.findViewById(R.id.tv_fm_home_name);
		circlePageIndicator = (CirclePageIndicator) v.findViewById(R.id.cpi_fm_home_pager);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	private void getServiceData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_recommended");
		hm.put("m_ids", "DITEM000000000000581");
		// Sends the current page from BaseFragment with ten items per page.
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_ACT_FORECAST, hm);
		TaskService.newTask(task);
	}
}
