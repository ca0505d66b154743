/*
 * Shows the signed-in member's cards in a pull-to-refresh list and opens a card's rights screen
 * when a row is tapped. The list is fetched from the member center endpoint each time the screen
 * resumes and on every pull gesture. A successful reply with rows replaces the adapter contents,
 * an empty reply shows the empty placeholder, and an error reply or network failure shows a toast.
 * The tapped card travels to CardRightActivity as a serialized extra.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CardPackageBean;
import com.pellarex.zzorenda.ui.adapter.me.CardPackageAdapter;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CardPackageActivity extends MyBaseActivity {
	private PullToRefreshListView listView;
	private CardPackageAdapter adapter;
	private List<CardPackageBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The refresh list must be looked up after setContentView, because initListView relies on
		// the field being set.
		setContentView(R.layout.act_card_package);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// titleBar
		ImageButton btnBack = (ImageButton) findViewById(R.id.common_title_btnBack);
		btnBack.setBackgroundResource(R.drawable.btn_back_nor);
		this.bindBackBtn(btnBack);
		findViewById(R.id.common_title_btnSearch).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.common_title_tvTitle);
		title.setText("我的卡包");
		// title完毕

		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than only in onCreate fetches the list on first display and again
		// whenever the user comes back, for example after CardRightActivity finishes itself
		// following a successful activation or password change.
		requestCardPackageList();
	}

	private void initListView() {
		list = new ArrayList<CardPackageBean>();
		adapter = new CardPackageAdapter(this, list, R.layout.act_card_package_item);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last-updated label is set to the current date and time when the pull starts,
				// before the request has completed.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				requestCardPackageList();
			}
		});
		this.listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition resolves the position against the adapter the ListView
				// actually holds, so any header rows the refresh list adds do not shift the
				// lookup.
				CardPackageBean bean = (CardPackageBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(CardPackageActivity.this, CardRightActivity.class);
				// CardRightActivity reads this back with getSerializable under the same key
				// "bean", so the two keys must stay in step.
				intent.putExtra("bean", bean);
				startActivity(intent);
			}

		});
	}

	private void requestCardPackageList() {
		RequestParams params = new RequestParams();
		params.put("act", "my_get_card_list");
		// The session id comes from the login preferences; when none is stored, an empty string is
		// sent.
		params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean hasError = GsonUtil.isResponseHasError(response);
				// The spinner is stopped before branching, so it ends on both the error path and
				// the success path.
				listView.onRefreshComplete();
				if (hasError) {
					String message = GsonUtil.getResponseErrorMsg(response);
					ToastUtil.showShort(getApplicationContext(), message);
				} else {
					List<CardPackageBean> beanList = GsonUtil.getListFromResponseData(response,
							new TypeToken<List<CardPackageBean>>() {
							});
					// A null or empty list shows the empty placeholder and returns early, leaving
					// the adapter's current rows as they were.
					if (null == beanList || 0 == beanList.size()) {
						showHolder(R.id.empty_holder, listView);
						return;
					}
					hideHolder(R.id.empty_holder, listView);
					// Clearing before adding makes each successful load replace the rows rather
					// than append to them.
					adapter.clearAll();
					adapter.add(beanList);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showShort(getApplicationContext(), "请求失败");
				listView.onRefreshComplete();
			}
		});
	}
}
