/*
 * Lists the rights of one group inside a tab of CardRightActivity and opens a right's web page
 * when a row is tapped. The list comes from the intent bundle under CardRightActivity.KEY_LIST.
 * Each tapped row passes its h5 url and rights name to MeHtml5Activity.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CardRightDetailBean;
import com.pellarex.zzorenda.ui.adapter.me.CardRightDetailAdapter;

import java.util.List;

public class CardRigthListActivity extends MyBaseActivity {
	private List<CardRightDetailBean> list;
	private ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_card_right);
		// This is an unchecked cast of the ArrayList that setupTabHost stores under KEY_LIST;
		// getExtras() is used directly, so the bundle must be present.
		list = (List<CardRightDetailBean>) getIntent().getExtras().getSerializable(CardRightActivity.KEY_LIST);
		listView = (ListView) findViewById(R.id.card_right_list_view);
		listView.setAdapter(new CardRightDetailAdapter(this, list, R.layout.card_right_item));
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The tapped row's bean supplies both extras passed on: its h5 url as "url" and
				// its rights name as "ModuleName".
				CardRightDetailBean bean = (CardRightDetailBean) adapterView.getItemAtPosition(position);
				Intent intent = new Intent(CardRigthListActivity.this, MeHtml5Activity.class);
				intent.putExtra("url", bean.getH5_url());
				intent.putExtra("ModuleName", bean.getRights_name());
				startActivity(intent);
			}
		});
	}
}
