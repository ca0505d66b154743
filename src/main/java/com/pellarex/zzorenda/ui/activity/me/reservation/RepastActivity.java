/*
 * Collects a meal booking. The user picks a consumption place and a dining date with a meal period
 * in two wheel dialogs, types head counts into four fields, and ticks avoided foods from a list
 * the caller passes in. The place list is fetched from the server when the screen opens and handed
 * to the place dialog. Each dialog answers through onActivityResult, which fills the fields that
 * formCheck and ok read later. ok forwards everything as extras to BookRightListActivity, with the
 * property code fixed at RIGHT_PROP.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.ConsumePlaceBean;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemBean;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemListBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.DateWheelDialogActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.PlaceWheelDialogActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.DateFormatTool;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RepastActivity extends MyBaseActivity {

	/**
	 * Its checked state shows or hides the avoided-food rows and is sent as
	 * has_avoid_certain_food, alongside the ids from getAvoidsId.
	 */
	private CheckBox hasAvoid;
	private TextView place;
	private TextView time;

	/**
	 * Set only from the place dialog result, as "city,place"; while empty, formCheck blocks
	 * submission.
	 */
	private String consumePlace;
	/**
	 * The picked date as yyyy-MM-dd text, sent as begin_date; it is null when nothing was picked
	 * or the pick was before today.
	 */
	private String consumeTime;
	private String dinner_period;
	/**
	 * Id of the picked place, which the place dialog looks up from the city index and place name.
	 */
	private String cp_id;

	private ViewGroup avoidFoodsView;

	/**
	 * Kept in the same order as the rows in avoidFoodsView, because getAvoidsId maps row i to item
	 * i; rows must therefore be added only by initAvoidFoodsView.
	 */
	private List<DictItemBean> avoidItems;

	/**
	 * Null until the first successful place request, and place() does nothing while it is null.
	 */
	private ArrayList<ConsumePlaceBean> list;

	// 提交表单
	private EditText menNum;
	private EditText womenNum;
	private EditText oldmanNum;
	private EditText childNum;
	private EditText remark;
	private CheckBox disability;
	private CheckBox pregnent;

	/**
	 * Meal-period options from the caller's "dinner" extra, passed on unchanged to the date
	 * dialog.
	 */
	private DictItemListBean dinnerItemList;
	private DictItemListBean avoidListBean;
	/**
	 * Sent both as the filter of the place request and as property_d9d to the next screen, so both
	 * use the same property.
	 */
	public static final String RIGHT_PROP = "2";

	private TextView peopleAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_repast);

		place = (TextView) findViewById(R.id.consume_place);
		time = (TextView) findViewById(R.id.in_time);

		((TextView) findViewById(R.id.in_time_)).setText("就餐时间");
		findViewById(R.id.repast_avoid_layout).setVisibility(View.VISIBLE);

		initEditTextEvent();

		// The request is asynchronous, so the screen is usable at once but the place picker stays
		// closed until the response arrives.
		requestRepastData();
		dinnerItemList = (DictItemListBean) getIntent().getSerializableExtra("dinner");
		avoidListBean = (DictItemListBean) getIntent().getSerializableExtra("avoid");

		// Must run after the "avoid" extra is read, since it builds its rows from avoidListBean.
		initAvoidFoodsView();
	}

	private void initAvoidFoodsView() {
		findViewById(R.id.repast_avoid_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_end_time).setVisibility(View.GONE);

		avoidFoodsView = (ViewGroup) findViewById(R.id.repast_avoid_foods);

		hasAvoid = (CheckBox) findViewById(R.id.has_avoid);

		hasAvoid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int visible = isChecked ? View.VISIBLE : View.GONE;
				avoidFoodsView.setVisibility(visible);
			}
		});

		// A missing extra or a missing item list gives no rows, and getAvoidsId then returns an
		// empty string.
		if (avoidListBean != null && avoidListBean.getItems() != null) {
			avoidItems = avoidListBean.getItems();
		} else {
			avoidItems = new ArrayList<DictItemBean>();
		}

		for (int i = 0; i < avoidItems.size(); i++) {
			DictItemBean item = avoidItems.get(i);
			View v = View.inflate(RepastActivity.this, R.layout.item_txtview_checkbox, null);
			TextView txt = (TextView) v.findViewById(R.id.txt_chk_t);
			// Only the label is filled in; the checkbox of each row is read back by position in
			// getAvoidsId.
			txt.setText(item.getName() + ":");
			avoidFoodsView.addView(v);
		}

	}

	/**
	 * Joins the dict ids of the ticked rows with commas; for example, ticked items with ids 3 and
	 * 7 give "3,7".
	 */
	private String getAvoidsId() {
		StringBuilder sb = new StringBuilder();
		int count = avoidFoodsView.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = (View) avoidFoodsView.getChildAt(i);
			CheckBox ck = (CheckBox) v.findViewById(R.id.txt_chk_c);
			if (ck.isChecked()) {
				DictItemBean item = avoidItems.get(i);
				sb.append(item.getDict_id());
				sb.append(",");
			}
		}
		String value = sb.toString();
		// The emptiness check stops substring(0, -1) from running when nothing was ticked;
		// otherwise the substring drops the trailing comma.
		return StringUtil.isEmpty(value) ? "" : value.substring(0, value.length() - 1);
	}

	private void requestRepastData() {
		RequestParams params = new RequestParams();
		params.put("act", "get_cp_list");
		params.put("right_property_d9d", RIGHT_PROP);
		// Asks /app/common for the consumption-place list filtered by RIGHT_PROP. Only success is
		// handled, so after a failure list stays null and the place picker never opens.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/common"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// Created lazily here, so a non-null list tells place() that data has arrived; a
				// second success would append to the entries rather than replace them.
				if (list == null) {
					list = new ArrayList<ConsumePlaceBean>();
				}

				final List<ConsumePlaceBean> l = GsonUtil.getListFromResponseData(response,
						new TypeToken<List<ConsumePlaceBean>>() {
						});
				list.addAll(l);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled dialog leaves all fields as they were.
		if (resultCode == RESULT_OK) {
			// Request code 0 is the place dialog started in place().
			if (requestCode == 0) {
				String city = data.getStringExtra("city");
				String place = data.getStringExtra("place");
				cp_id = data.getStringExtra("cp_id");
				consumePlace = city + "," + place;
				this.place.setText(consumePlace);
			} else if (requestCode == 1) {
				// Request code 1 is the date dialog started in intime(): "time" holds the
				// yyyy-MM-dd date and dinner_period holds the chosen meal value.
				String date = data.getStringExtra("time");
				String name = data.getStringExtra("dinner_name");
				dinner_period = data.getStringExtra("dinner_period");
				consumeTime = date;
				String msg = date + "," + name;

				// Made by formatting now and parsing it back with a date-only pattern, so the pick
				// is compared against today's date rather than the current moment.
				Date startTime = DateFormatTool.getStringToDate(DateFormatTool.getDateToString(new Date(), "yyyy-MM-dd  HH:mm:ss"), "yyyy-MM-dd ");
				Date setTime = DateFormatTool.getStringToDate(date, "yyyy-MM-dd");

				// A negative result means the picked day lies before startTime.
				int i = setTime.compareTo(startTime);
				if (i < 0) {
					// a past date is rejected, so it must not pass the form check
					consumeTime = null;
					time.setText(null);
					AndroidUtil.showToastShort(this, "选择时间应大于当前时间，请重新设置");
				} else {
					time.setText(msg);
				}

			}
		}
	}

	/**
	 * Passes the fetched list to the place dialog; request code 0 routes its answer to the place
	 * branch of onActivityResult.
	 */
	public void place(View view) {
		if (list != null) {
			Intent intent = new Intent(this, PlaceWheelDialogActivity.class);
			intent.putParcelableArrayListExtra("data", list);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Opens the date dialog with the meal periods; request code 1 routes its answer to the date
	 * branch.
	 */
	public void intime(View view) {
		Intent intent = new Intent(this, DateWheelDialogActivity.class);
		intent.putExtra("dinner", dinnerItemList);
		startActivityForResult(intent, 1);
	}

	private void initEditTextEvent() {
		peopleAmount = (TextView) findViewById(R.id.people_amount);

		menNum = (EditText) findViewById(R.id.num_man);
		womenNum = (EditText) findViewById(R.id.num_women);
		oldmanNum = (EditText) findViewById(R.id.num_oldman);
		childNum = (EditText) findViewById(R.id.num_child);
		remark = (EditText) findViewById(R.id.remark);

		disability = (CheckBox) findViewById(R.id.num_disability);
		pregnent = (CheckBox) findViewById(R.id.num_pregnant);

		// Both callbacks recompute the sum from all four fields, so the order in which the fields
		// change does not matter.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				peopleAmount.setText(String.valueOf(getTotalNum()));
			}

			@Override
			public void afterTextChanged(Editable s) {
				peopleAmount.setText(String.valueOf(getTotalNum()));

			}
		};

		// remark is not watched, because it does not count toward the total.
		menNum.addTextChangedListener(watcher);
		womenNum.addTextChangedListener(watcher);
		oldmanNum.addTextChangedListener(watcher);
		childNum.addTextChangedListener(watcher);

	}

	/**
	 * Sums the four head-count fields as parsed by StringUtil.string2Int; for example, 2 men, 1
	 * woman and 1 child give 4.
	 */
	private int getTotalNum() {
		String man = menNum.getText().toString();
		String women = womenNum.getText().toString();
		String old = oldmanNum.getText().toString();
		String child = childNum.getText().toString();

		return StringUtil.string2Int(man) + StringUtil.string2Int(women) + StringUtil.string2Int(old) + StringUtil.string2Int(child);
	}

	/**
	 * Checks the place before the time and reports only the first one missing; the head count is
	 * checked separately in ok.
	 */
	private boolean formCheck() {
		if (StringUtil.isEmpty(consumePlace)) {
			ToastUtil.showShort(this, "请选择消费地点");
		} else if (StringUtil.isEmpty(consumeTime)) {
			ToastUtil.showShort(this, "请选择消费时间");
		} else {
			return true;
		}
		return false;
	}

	public void ok(View view) {
		if (formCheck()) {
			// The head count is recomputed from the fields here rather than read from
			// peopleAmount.
			if (getTotalNum() < 1) {
				ToastUtil.showShort(this, "请输入预订人数");
			} else {
				Intent intent = new Intent(this, BookRightListActivity.class);
				intent.putExtra("cp_id", cp_id);
				intent.putExtra("begin_date", consumeTime);
				intent.putExtra("property_d9d", RIGHT_PROP);
				intent.putExtra("place", consumePlace);
				// The counts are passed as the raw field text, while total is passed as the
				// computed sum in string form.
				intent.putExtra("male_persons", menNum.getText().toString());
				intent.putExtra("female_persons", womenNum.getText().toString());
				intent.putExtra("elder_persons", oldmanNum.getText().toString());
				intent.putExtra("child_persons", childNum.getText().toString());
				intent.putExtra("is_has_deformity", disability.isChecked());
				intent.putExtra("is_has_gravida", pregnent.isChecked());
				intent.putExtra("note", remark.getText().toString());
				intent.putExtra("total", String.valueOf(getTotalNum()));
				intent.putExtra("has_avoid_certain_food", hasAvoid.isChecked());
				// The ids come from the ticked rows whether or not hasAvoid is checked.
				intent.putExtra("acf_ids", getAvoidsId());
				intent.putExtra("dinner_period", dinner_period);
				startActivity(intent);
			}
		}
	}
}
