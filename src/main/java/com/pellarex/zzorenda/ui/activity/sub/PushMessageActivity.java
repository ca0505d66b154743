/*
 * Sets the act_user_info layout and registers itself with setActivityName, leaving every other
 * lifecycle hook empty.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.os.Bundle;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.base.BaseActivity;

public class PushMessageActivity extends BaseActivity{

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		setContentView(R.layout.act_user_info);
		_context = this;
		setActivityName(_context);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initStyle() {		

	}

	@Override
	public void BindComponentEvent() {
	}

	@Override
	public void initData() {

	}
}
