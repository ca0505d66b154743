/*
 * Shows two tabs of exchange activities, recent and past, each backed by its own ListView and
 * adapter, and opens a detail screen for a tapped item. Both lists start empty. A single GET
 * request to the member center endpoint returns "new_list" and "old_list" under "data"; these
 * replace both field lists and refill both adapters. A shared click listener picks the list by the
 * current tab tag and passes the chosen ReplacementBean as the "bean" extra.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.ReplacementBean;
import com.pellarex.zzorenda.ui.adapter.me.ReplacementListAdapter;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.SimpleJsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 置换中心
 * 
 */
public class ReplacementActivity extends MyBaseActivity {

	// tabHost
	private TabHost tabHost;

	/**
	 * The before_* objects serve the recent tab, and the after_* objects serve the past tab.
	 */
	private ReplacementListAdapter before_adapter;
	private ReplacementListAdapter after_adapter;
	/**
	 * Replaced by the parsed response lists. The click listener indexes these fields, so they must
	 * hold the same items, in the same order, as the adapters.
	 */
	private List<ReplacementBean> before_list;
	private List<ReplacementBean> after_list;

	private ListView before_lv;
	private ListView after_lv;

	private AdapterView.OnItemClickListener click_listener;

	/**
	 * Tab tags. The click listener compares the current tab against them to know which list a
	 * position belongs to.
	 */
	private static final String TAG_RECENT = "recent";
	private static final String TAG_PAST = "past";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_replacement);

		ImageButton btnBack = (ImageButton) findViewById(R.id.common_title_btnBack);
		btnBack.setBackgroundResource(R.drawable.btn_back_nor);
		bindBackBtn(btnBack);

		findViewById(R.id.common_title_btnSearch).setVisibility(View.GONE);

		TextView tv_title = (TextView) findViewById(R.id.common_title_tvTitle);
		tv_title.setText("置换中心");
		
		before_lv = (ListView) findViewById(R.id.recent);
		after_lv = (ListView) findViewById(R.id.past);
		tabHost = (TabHost) findViewById(R.id.tab_host);
		// setup() is required before addTab when the TabHost is found by id rather than used from
		// a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec(TAG_RECENT).setIndicator("最新活动")
				.setContent(R.id.recent));
		tabHost.addTab(tabHost.newTabSpec(TAG_PAST).setIndicator("过往活动")
				.setContent(R.id.past));

		// The adapters must exist before the request, since setupListView clears and fills them.
		initListView();
		requestReplacement();
	}

	private void initListView() {
		before_list = new ArrayList<ReplacementBean>();
		after_list = new ArrayList<ReplacementBean>();

		before_adapter = new ReplacementListAdapter(this, before_list, R.layout.replacement_item);
		after_adapter = new ReplacementListAdapter(this, after_list, R.layout.replacement_item);
		before_lv.setAdapter(before_adapter);
		after_lv.setAdapter(after_adapter);

		click_listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ReplacementBean bean = null;
				// One listener serves both ListViews, so the tab tag decides which list the
				// position refers to. With any other tag, bean stays null and null is sent as the
				// extra.
				String tag = tabHost.getCurrentTabTag();
				if (TAG_RECENT.equals(tag)) {
					bean = before_list.get(position);
				} else if (TAG_PAST.equals(tag)) {
					bean = after_list.get(position);
				}
				 Intent replacement = new
				 Intent(getApplicationContext(),
				 ReplacementDetailActivity.class);
				 replacement.putExtra("bean",
				 bean);
				
				 startActivity(replacement);
			}
		};

		before_lv.setOnItemClickListener(click_listener);
		after_lv.setOnItemClickListener(click_listener);

	}

	private void requestReplacement() {
		RequestParams params = new RequestParams();
		params.put("act", "get_bundle_exchange_rights");
		params.put("session_id", SharedPreferencesUtil.get(
				ReplacementActivity.this, "sp_name_user_login",
				"session_id", ""));

		// domain is inherited; the request goes to domain plus "/app/member/my/center".
		NetUtil.HTTP_CLIENT.get(domain + "/app/member/my/center", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						JSONObject json_data = SimpleJsonParser.getJsonObject(
								response, "data");
						TypeToken<List<ReplacementBean>> tt = new TypeToken<List<ReplacementBean>>() {
						};

						// Both lists are parsed with the same TypeToken, so Gson builds
						// List<ReplacementBean> rather than raw maps.
						before_list = GsonUtil.fromJson(SimpleJsonParser
								.getString(json_data, "new_list"), tt);
						after_list = GsonUtil.fromJson(SimpleJsonParser
								.getString(json_data, "old_list"), tt);
						setupListView(before_list, after_list);
					}

					// A failed request changes nothing, so both tabs keep their empty lists.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	private void setupListView(List<ReplacementBean> before,
			List<ReplacementBean> after) {
		// Each adapter is cleared before it is filled, so a null or empty list leaves its tab
		// empty rather than showing old rows.
		before_adapter.clearAll();
		if (null != before && before.size() > 0)
			before_adapter.add(before);
		before_adapter.notifyDataSetChanged();

		after_adapter.clearAll();
		if (null != after && after.size() > 0)
			after_adapter.add(after);
		after_adapter.notifyDataSetChanged();
	}

}
