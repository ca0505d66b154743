/*
 * Collects a room check-in booking and opens BookRightListActivity with it. The booking is a
 * consume place, a start day and hour, an end day and hour, head counts by group, two flags and a
 * note. onCreate binds the views, attaches one watcher to the four count fields and starts loading
 * the place list that the place picker needs. The pickers answer through onActivityResult under
 * request codes 0 (place), 1 (start) and 2 (end), filling the fields that ok() checks in order.
 * The start must be chosen before the end, and each accepted start clears the end.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.ConsumePlaceBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.PlaceWheelDialogActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.TimeWheelDialogActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.DateFormatTool;
import com.pellarex.zzorenda.util.DateUtil;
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

public class CheckInActivity extends MyBaseActivity
{

	// 房间入住属性
	public static final String RIGHT_PROP = "4";
	private TextView place;

	private TextView intime;

	private TextView outtime;

	private EditText menNum;

	private EditText womenNum;

	private EditText oldmanNum;

	private EditText childNum;

	private EditText remark;

	private CheckBox disability;

	private CheckBox pregnent;

	private TextView peopleAmount;

	/**
	 * Null until the first successful place response arrives; place() ignores taps while it is
	 * null.
	 */
	private ArrayList<ConsumePlaceBean> list;

	// 入住时间
	private String date_in;

	// 结束时间
	private String date_out;

	/**
	 * Hour indices from the time picker; a same-day booking is ordered by comparing these indices.
	 */
	private int time_in;
	private int time_out;
	/**
	 * Display strings of the chosen start and end; ok() also treats them as the "chosen" flags, so
	 * they are nulled whenever a pick is rejected.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Id of the chosen place; ok() refuses to continue while it is empty.
	 */
	private String cp_id;
	private String place_;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_checkin);
		place = (TextView) findViewById(R.id.consume_place);
		intime = (TextView) findViewById(R.id.in_time);
		outtime = (TextView) findViewById(R.id.out_time);
		((TextView) findViewById(R.id.in_time_)).setText("入住时间");
		menNum = (EditText) findViewById(R.id.num_man);
		womenNum = (EditText) findViewById(R.id.num_women);
		oldmanNum = (EditText) findViewById(R.id.num_oldman);
		childNum = (EditText) findViewById(R.id.num_child);
		remark = (EditText) findViewById(R.id.remark);
		disability = (CheckBox) findViewById(R.id.num_disability);
		pregnent = (CheckBox) findViewById(R.id.num_pregnant);
		peopleAmount = (TextView) findViewById(R.id.people_amount);

		bindEditTextEventListener();

		requestFetchData();
	}

	/**
	 * 初始化人数的事件监听器
	 */
	private void bindEditTextEventListener()
	{
		// One watcher serves all four count fields, so an edit to any of them recomputes the whole
		// total rather than adjusting it.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				peopleAmount.setText(String.valueOf(getTotalNum()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				peopleAmount.setText(String.valueOf(getTotalNum()));
			}
		};

		menNum.addTextChangedListener(watcher);
		womenNum.addTextChangedListener(watcher);
		oldmanNum.addTextChangedListener(watcher);
		childNum.addTextChangedListener(watcher);
	}

	/**
	 * 请求数据
	 */
	private void requestFetchData()
	{
		RequestParams params = new RequestParams();
		params.put("act", "get_cp_list");
		params.put("right_property_d9d", RIGHT_PROP);
		// The request is asynchronous and only success is handled, so a failed request leaves list
		// null and the place picker does nothing.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/common"), params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
			{

				// The list is created on the first success and later responses are appended to it.
				if (list == null)
				{
					list = new ArrayList<ConsumePlaceBean>();
				}

				List<ConsumePlaceBean> l = GsonUtil.getListFromResponseData(response, new TypeToken<List<ConsumePlaceBean>>() {
				});

				list.addAll(l);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled pickers are ignored, so the earlier choices stay.
		if (resultCode == Activity.RESULT_OK)
		{
			// 选择消费地点
			if (requestCode == 0)
			{
				String city = data.getStringExtra("city");
				String place = data.getStringExtra("place");
				cp_id = data.getStringExtra("cp_id");
				// The combined "city,place" text is both shown and passed on as "place".
				place_ = city + "," + place;
				this.place.setText(place_);
			}
			// 选择起始时间
			else if (requestCode == 1)
			{
				// 获得选择的年、月、日、时
				int year = data.getIntExtra("year", 0);
				int month = data.getIntExtra("month", 0);
				int day = data.getIntExtra("day", 0);
				time_in = data.getIntExtra("time", 0);
				// date_in holds only the day as "yyyy-MM-dd" and is used for comparisons;
				// startDate adds the hour and is only for display.
				date_in = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month) + "-"
						+ DateUtil.getDateByIndex(day);
				startDate = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month)
						+ "-" + DateUtil.getDateByIndex(day) + ","
						+ DateUtil.getTimeByIndex(time_in) + "点";

				// 判断入住时间
				Date startTime = DateFormatTool.getStringToDate(DateFormatTool.getDateToString(
						new Date(), "yyyy-MM-dd  HH:mm:ss"), "yyyy-MM-dd ");
				Date setTime = DateFormatTool.getStringToDate(date_in, "yyyy-MM-dd");
				// Both dates are parsed with a day-only pattern, so only the day counts: a start
				// on the current day gives 0 and is accepted, and an earlier day is negative and
				// rejected.
				int i = setTime.compareTo(startTime);
				if (i < 0)
				{
					// Clearing startDate makes ok() report that the start is missing.
					intime.setText(null);
					startDate = null;
					AndroidUtil.showToastShort(this, "入住时间应大于当前时间，请重新设置");
				}
				else
				{
					// A new start may come after the old end, so the end is cleared and must be
					// picked again.
					outtime.setText(null);
					endDate = null;
					intime.setText(startDate);
				}
			}
			// 选择截止时间
			else if (requestCode == 2)
			{
				// The end is checked against date_in, so a start must be picked first.
				if (!StringUtil.isEmpty(date_in))
				{
					int year = data.getIntExtra("year", 0);
					int month = data.getIntExtra("month", 0);
					int day = data.getIntExtra("day", 0);
					time_out = data.getIntExtra("time", 0);
					date_out = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month)
							+ "-" + DateUtil.getDateByIndex(day);
					endDate = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month)
							+ "-" + DateUtil.getDateByIndex(day) + ","
							+ DateUtil.getTimeByIndex(time_out) + "点";

					// 判断结束时间

					Date startTime = DateFormatTool.getStringToDate(date_in, "yyyy-MM-dd");
					Date endTime = DateFormatTool.getStringToDate(date_out, "yyyy-MM-dd");
					// A later day is accepted at any hour, an earlier day is rejected, and the
					// same day falls to the hour check.
					int i = endTime.compareTo(startTime);
					if (i < 0)
					{
						outtime.setText(null);
						endDate = null;
						AndroidUtil.showToastShort(this, "结束时间应大于入住时间，请重新设置");
					}
					else if (i == 0)
					{
						// Same day: start index 10 with end index 14 is accepted, while equal
						// indices are rejected because the stay would have no length.
						if (time_out > time_in)
						{
							outtime.setText(endDate);
						}
						else
						{
							outtime.setText(null);
							endDate = null;
							AndroidUtil.showToastShort(this, "结束时间应大于入住时间，请重新设置");
						}

					}
					else
					{
						outtime.setText(endDate);
					}

				}
				else
				{
					AndroidUtil.showToastShort(this, "请先选择入住时间");
				}
			}

		}
	}

	/**
	 * 消费地点
	 * 
	 * @param view
	 */
	public void place(View view)
	{
		if (list != null)
		{
			Intent intent = new Intent(this, PlaceWheelDialogActivity.class);
			intent.putParcelableArrayListExtra("data", list);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * 起始时间
	 * 
	 * @param view
	 */
	public void intime(View view)
	{
		Intent intent = new Intent(this, TimeWheelDialogActivity.class);
		// The start and end share one picker and differ only by request code, which
		// onActivityResult uses to tell them apart.
		startActivityForResult(intent, 1);

	}

	/**
	 * 结束时间
	 * 
	 * @param view
	 */
	public void outtime(View view)
	{
		Intent intent = new Intent(this, TimeWheelDialogActivity.class);
		startActivityForResult(intent, 2);

	}

	/**
	 * 提交
	 * 
	 * @param view
	 */
	public void ok(View view)
	{
		// The checks run in form order and only the first failure is shown.
		if (StringUtil.isEmpty(cp_id))
		{
			ToastUtil.showShort(this, "请选择消费地点");
		}
		else if (StringUtil.isEmpty(startDate))
		{
			ToastUtil.showShort(this, "请选择入住时间");
		}
		else if (StringUtil.isEmpty(endDate))
		{
			ToastUtil.showShort(this, "请选择结束时间");
		}
		else if (getTotalNum() < 1)
		{
			ToastUtil.showShort(getApplicationContext(), "请选择预订人数");
		}
		else
		{
			Intent intent = new Intent(this, BookRightListActivity.class);
			intent.putExtra("cp_id", cp_id);
			// begin_date carries the day plus the start hour text; end_date carries only the day,
			// without the end hour.
			intent.putExtra("begin_date", date_in + " "
					+ DateUtil.getTimeByIndex(time_in));
			intent.putExtra("end_date", date_out);
			intent.putExtra("property_d9d", RIGHT_PROP);
			intent.putExtra("place", place_);
			// The counts are passed on as the raw field text, while total carries the computed
			// sum.
			intent.putExtra("male_persons", menNum.getText().toString());
			intent.putExtra("female_persons", womenNum.getText().toString());
			intent.putExtra("elder_persons", oldmanNum.getText().toString());
			intent.putExtra("child_persons", childNum.getText().toString());
			intent.putExtra("is_has_deformity", disability.isChecked());
			intent.putExtra("is_has_gravida", pregnent.isChecked());
			intent.putExtra("note", remark.getText().toString());
			intent.putExtra("total", String.valueOf(getTotalNum()));
			startActivity(intent);
		}
	}

	/**
	 * 得到当前的人数
	 * 
	 * @return
	 */
	private int getTotalNum()
	{
		String man = menNum.getText().toString();
		String women = womenNum.getText().toString();
		String old = oldmanNum.getText().toString();
		String child = childNum.getText().toString();
		// Each field goes through StringUtil.string2Int before summing; for example 2, 1, 0 and 3
		// give 6.
		return StringUtil.string2Int(man) + StringUtil.string2Int(women) + StringUtil.string2Int(old)
				+ StringUtil.string2Int(child);
	}
}
