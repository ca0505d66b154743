/*
 * Base FragmentActivity giving subclasses a back-button binding, paired helpers that swap a
 * placeholder view with the content view, handling of a booking reply, and title-bar setup.
 * onCreate stores the base URL from MainApplication in domain, so subclasses can rely on it only
 * after calling super.onCreate.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.ToastUtil;

import org.json.JSONObject;

public class MyBaseActivity extends FragmentActivity {

	/**
	 * Resolves to the runtime subclass name, not this class.
	 */
	protected String TAG = this.getClass().getName();
	protected String domain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		domain = MainApplication.getURL();
	}

	protected void bindBackBtn(View v) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyBaseActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * The placeholder and content always end in opposite states, and GONE frees the hidden view's
	 * layout space.
	 */
	protected void showHolder(View holder, View content) {
		holder.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

	protected void hideHolder(View holder, View content) {
		holder.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * The id must exist in the current layout, since the result of findViewById is used without a
	 * check.
	 */
	protected void showHolder(int hoderId, View content) {
		findViewById(hoderId).setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

	protected void hideHolder(int holderId, View content) {
		findViewById(holderId).setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * On an error reply the message from GsonUtil is toasted and the screen stays open. Otherwise
	 * a success toast is shown and the activity finishes. The toast uses the application context,
	 * which outlives this activity after finish.
	 */
	protected void bookResponse(JSONObject response) {
		boolean hasError = GsonUtil.isResponseHasError(response);
		if (hasError) {
			String msg = GsonUtil.getResponseErrorMsg(response);
			ToastUtil.showShort(getApplicationContext(), msg);
		} else {
			ToastUtil.showShort(getApplicationContext(), "预订成功");
			finish();
		}
	}
	
	/**
	 * 加载title
	 */
	protected void initActionBar(String title) {
		// Each title-bar view is optional; a layout that lacks one simply skips that step.
		ImageButton backBtn = (ImageButton) findViewById(R.id.common_title_btnBack);
		if (backBtn != null) {
			backBtn.setBackgroundResource(R.drawable.btn_back_nor);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		View right = findViewById(R.id.common_title_btnSearch);
		if (right != null) {
			right.setVisibility(View.GONE);
		}
		TextView titleView = (TextView) findViewById(R.id.common_title_tvTitle);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
