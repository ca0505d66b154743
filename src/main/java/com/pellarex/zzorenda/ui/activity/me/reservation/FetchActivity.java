/*
 * Collects a room pickup booking, which is a consume place and a single day, then opens
 * BookFetchOrderActivity. It follows the same flow as check-in: the place list for property "1"
 * loads in the background and feeds the place picker. The date picker returns only a day.
 * onActivityResult stores the choices under request codes 0 and 1, and ok() checks them before
 * handing them on.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.ConsumePlaceBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.DateWheelDialogActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.PlaceWheelDialogActivity;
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

public class FetchActivity extends MyBaseActivity
{

	// 房间取物属性
	private static final String RIGHT_PROP = "1";
	private TextView place;

	private TextView time;

	private TextView timeName;

	/**
	 * Null until places load; place() does nothing before then.
	 */
	private ArrayList<ConsumePlaceBean> list;

	private String consumePlace;

	private String cp_id;

	/**
	 * Chosen day as "yyyy-MM-dd"; null while unset or after a rejected pick.
	 */
	private String begin_date;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_fetch);
		// Pickup needs no end time, so that row is hidden and the start row is relabelled.
		findViewById(R.id.layout_end_time).setVisibility(View.GONE);
		place = (TextView) findViewById(R.id.consume_place);
		time = (TextView) findViewById(R.id.in_time);
		timeName = (TextView) findViewById(R.id.in_time_);
		timeName.setText("领用时间");
		requestFetchData();
	}

	private void requestFetchData()
	{
		RequestParams params = new RequestParams();
		params.put("act", "get_cp_list");
		params.put("right_property_d9d", RIGHT_PROP);
		// Asynchronous, and only success is handled; on failure the list stays null.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/common"), params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
			{

				if (list == null)
				{
					list = new ArrayList<ConsumePlaceBean>();
				}

				List<ConsumePlaceBean> l = GsonUtil.getListFromResponseData(response, new TypeToken<List<ConsumePlaceBean>>() {
				});

				// Each success appends to the list rather than replacing it.
				list.addAll(l);
			}

		});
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
	 * 领用时间
	 * 
	 * @param view
	 */
	public void intime(View view)
	{
		// This picker returns year, month and day but no hour.
		Intent intent = new Intent(this, DateWheelDialogActivity.class);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			// 选择消费地点
			if (requestCode == 0)
			{
				String city = data.getStringExtra("city");
				String place = data.getStringExtra("place");
				cp_id = data.getStringExtra("cp_id");
				this.place.setText(city + "," + place);
				// Stored separately and passed on as "place".
				consumePlace = city + "," + place;
			}
			// 选择领用时间
			else if (requestCode == 1)
			{
				// 获得选择的年、月、日
				int year = data.getIntExtra("year", 0);
				int month = data.getIntExtra("month", 0);
				int day = data.getIntExtra("day", 0);
				begin_date = DateUtil.getYearByOffset(year) + "-" + DateUtil.getMonthByIndex(month)
						+ "-" + DateUtil.getDateByIndex(day);
				// 判断领用时间
				Date startTime = DateFormatTool.getStringToDate(DateFormatTool.getDateToString(
						new Date(), "yyyy-MM-dd  HH:mm:ss"), "yyyy-MM-dd ");
				Date setTime = DateFormatTool.getStringToDate(begin_date, "yyyy-MM-dd");
				// Only days are compared, so today is accepted and an earlier day is rejected.
				int i = setTime.compareTo(startTime);
				if (i < 0)
				{
					time.setText(null);
					// Nulling begin_date makes ok() ask for the time again.
					begin_date = null;
					AndroidUtil.showToastShort(this, "选择时间应大于当前时间，请重新设置");
				}
				else
				{
					time.setText(begin_date);
				}
			}

		}
	}

	/**
	 * 确定
	 * 
	 * @param view
	 */
	public void ok(View view)
	{
		// The place is checked before the day, and the first missing value is the one reported.
		if (StringUtil.isEmpty(cp_id))
		{
			ToastUtil.showShort(this, "请选择消费地点");
		}
		else if (StringUtil.isEmpty(begin_date))
		{
			ToastUtil.showShort(this, "请选择领用时间");
		}
		else
		{
			Intent intent = new Intent(this, BookFetchOrderActivity.class);
			intent.putExtra("cp_id", cp_id);
			intent.putExtra("place", consumePlace);
			intent.putExtra("begin_date", begin_date);
			intent.putExtra("property_d9d", RIGHT_PROP);
			startActivity(intent);
		}

	}
}
