/*
 * Lists the booking rights available for one place and period, and opens the matching order screen
 * for the right the user picks. onCreate copies the booking details from the incoming Intent. It
 * uses property_d9d to choose the title, the labels and the target activity, then requests the
 * right list. Each returned right becomes a row whose book button reuses the same Intent, adds the
 * right's id, and starts the target activity.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.BookRight;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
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

public class BookRightListActivity extends MyBaseActivity {

	private LinearLayout scrollView;
	private Intent intent;
	// 酒店id
	private String cp_id;
	// 开始时间
	private String begin_date;
	// 入住类型
	private String property_d9d;
	// 地点
	private String place;
	// 结束时间
	private String end_date;
	// 使用人数
	private String male_persons;
	// 使用人数
	private String female_persons;
	// 使用人数
	private String total;
	// 使用人数
	private String elder_persons;
	// 使用人数
	private String child_persons;
	// 是否有孕妇
	private boolean is_has_gravida;
	// 是否有残疾人
	private boolean is_has_deformity;
	// 备注
	private String note;
	// 餐类型--早餐
	private String dinner_period;

	/**
	 * 是否有忌口
	 */
	private boolean has_avoid_certain_food;
	/**
	 * 忌口id
	 */
	private String acf_ids;

	/**
	 * 
	 * 地点
	 */
	private TextView placetv;

	/**
	 * 
	 * 开始时间
	 */
	private TextView intv;

	/**
	 * 
	 * 结束时间
	 */
	private TextView outtv;

	/**
	 * 
	 * 使用人数
	 */
	private TextView numtv;

	/**
	 * 权益列表
	 */
	private List<BookRight> bookRightList;

	/**
	 * Holds the order activity chosen in onCreate from property_d9d. It stays null when
	 * property_d9d is not one of the three handled values.
	 */
	private Class<?> cls;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_checkin_list);
		// The shared list layout's confirm button is hidden; here a right is chosen through each
		// row's own book button.
		findViewById(R.id.ok_button).setVisibility(View.GONE);
		scrollView = (LinearLayout) findViewById(R.id.list_continer);
		intent = getIntent();
		cp_id = intent.getStringExtra("cp_id");
		begin_date = intent.getStringExtra("begin_date");
		property_d9d = intent.getStringExtra("property_d9d");
		place = intent.getStringExtra("place");
		end_date = intent.getStringExtra("end_date");
		male_persons = intent.getStringExtra("male_persons");
		female_persons = intent.getStringExtra("female_persons");
		elder_persons = intent.getStringExtra("elder_persons");
		child_persons = intent.getStringExtra("child_persons");
		is_has_deformity = intent.getBooleanExtra("is_has_deformity", false);
		is_has_gravida = intent.getBooleanExtra("is_has_gravida", false);
		note = intent.getStringExtra("note");
		total = intent.getStringExtra("total");
		has_avoid_certain_food = intent.getBooleanExtra("has_avoid_certain_food", false);
		acf_ids = intent.getStringExtra("acf_ids");
		dinner_period = intent.getStringExtra("dinner_period");
		TextView inname = (TextView) findViewById(R.id.in_time_);
		TextView countName = (TextView) findViewById(R.id.consume_count_);
		// Each handled code sets a title and a target class. The meal case also hides the end-time
		// row and renames the third column header. Any other value leaves title and cls null.
		if ("4".equals(property_d9d)) {
			title = "入住类";
			cls = BookCheckinOrderActivity.class;
		} else if ("8".equals(property_d9d)) {
			title = "场地类";
			inname.setText("开始时间：");
			countName.setText("场地使用人数：");
			cls = BookPlaceOrderActivity.class;
		} else if ("2".equals(property_d9d)) {
			title = "用餐类";
			inname.setText("开始时间：");
			countName.setText("用餐人数：");
			cls = BookRepastOrderActivity.class;
			findViewById(R.id.end_time_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.title_col3)).setText("预订");
		}
		initActionBar(title);
		initPanel();
		requestBookRight();
	}

	/**
	 * 场所
	 */
	private void initPanel() {
		placetv = (TextView) findViewById(R.id.consume_place);
		intv = (TextView) findViewById(R.id.consume_time);
		outtv = (TextView) findViewById(R.id.end_time);
		numtv = (TextView) findViewById(R.id.consume_count);
		placetv.setText(place);
		intv.setText(begin_date);
		outtv.setText(end_date);
		// Reads total from the Intent again rather than from the field; both hold the same extra.
		numtv.setText(intent.getStringExtra("total"));
	}
	/**
	 * 权益列表
	 */
	private void requestBookRight() {
		RequestParams params = new RequestParams();
		params.put("act", "get_book_right_list");
		params.put("session_id",
				SharedPreferencesUtil.get(this, "sp_name_user_login",
						"session_id", ""));
		params.put("cp_id", cp_id);
		params.put("property_d9d", property_d9d);
		params.put("begin_date", begin_date);
		params.put("end_date", end_date);
		// Queries rights for the place, type and date range. An error reply shows the server's
		// message, and a request failure shows a fixed toast.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"),
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						boolean hasError = GsonUtil
								.isResponseHasError(response);
						if (hasError) {
							String msg = GsonUtil.getResponseErrorMsg(response);
							ToastUtil.showShort(getApplicationContext(), msg);
						} else {
							bookRightList = GsonUtil
									.getListFromResponseData(
											response,
											new TypeToken<List<BookRight>>() {
											});
							// A null list becomes empty, so initListView adds no rows.
							if (bookRightList == null) {
								bookRightList = new ArrayList<BookRight>();
							}
							initListView();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						ToastUtil.showShort(getApplicationContext(), "领取失败");
					}
				});
	}

	/**
	 * 展示权益列表
	 */
	private void initListView() {
		int size = bookRightList.size();
		for (int i = 0; i < size; i++) {
			// Declared final so the click listener can read the right belonging to this row.
			final BookRight r = bookRightList.get(i);
			View view = View.inflate(BookRightListActivity.this,
					R.layout.item_book_checkin_right, null);
			TextView name = (TextView) view.findViewById(R.id.right_name);
			TextView count = (TextView) view.findViewById(R.id.right_count);
			ImageView book = (ImageView) view.findViewById(R.id.check_item_book);
			book.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Retargets the Intent this activity was started with, so every incoming extra
					// not overwritten below is passed on as well. The right's category id is sent
					// as book_right_id.
					intent.setClass(BookRightListActivity.this, cls);
					// 权益id
					intent.putExtra("book_right_id", r.getRight_name_category_id());
					// These re-puts write back the values read in onCreate, so the next screen
					// gets the same booking details plus the chosen right.
					intent.putExtra("begin_date", begin_date);
					intent.putExtra("end_date", end_date);
					intent.putExtra("cp_id", cp_id);
					intent.putExtra("property_d9d", property_d9d);
					intent.putExtra("place", place);
					intent.putExtra("male_persons", male_persons);
					intent.putExtra("female_persons", female_persons);
					intent.putExtra("elder_persons", elder_persons);
					intent.putExtra("child_persons", child_persons);
					intent.putExtra("is_has_deformity", is_has_deformity);
					intent.putExtra("is_has_gravida", is_has_gravida);
					intent.putExtra("note", note);
					intent.putExtra("total", total);
					intent.putExtra("has_avoid_certain_food", has_avoid_certain_food);
					intent.putExtra("acf_ids", acf_ids);
					intent.putExtra("dinner_period", dinner_period);
					startActivity(intent);
				}
			});
			String n = r.getName();
			// Names longer than seven characters are cut to seven and followed by "...". For
			// example, a ten-character name shows its first seven characters and then the
			// ellipsis.
			if(n.length() > 7) {
				n = n.substring(0, 7).concat("...");
			}
			name.setText(n);
			// Shows the two quantities as a_quantity/quantity, for example "3/5".
			count.setText(r.getA_quantity() + "/" + r.getQuantity());
			scrollView.addView(view);
		}
	}
}
