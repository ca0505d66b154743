/*
 * Shows a half-screen picker with year, month and day wheels plus an optional meal-period wheel,
 * and returns the choice to the activity that started it. The year entries run from the current
 * year to ten years ahead. Each change of year or month rebuilds the day wheel so its length
 * matches that month. select writes the pick into the launching intent and finishes with
 * RESULT_OK, building the date string in the year-month-day order that the caller parses as
 * yyyy-MM-dd.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemBean;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemListBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.DateArrayAdapter;
import kankan.wheel.widget.adapters.DateNumericAdapter;

public class DateWheelDialogActivity extends MyBaseActivity {


	private WheelView month;
	private WheelView year;
	private WheelView day;
	private WheelView dinnerWheel;
	private String[] monthArray;
	private String[] dinnerArray;
	/**
	 * Meal periods from the "dinner" extra; when it is absent, the meal wheel is hidden and no
	 * dinner_period is returned.
	 */
	private DictItemListBean dinnerItem;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_wheel_date);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.width = metric.widthPixels;
		// Full screen width and half the screen height.
		windowParams.height = metric.heightPixels / 2;
		getWindow().setAttributes(windowParams);

		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);

		dinnerWheel = (WheelView) findViewById(R.id.wheel_dinner);

		intent = getIntent();
		if (intent.getExtras() != null) {
			dinnerItem = (DictItemListBean) intent.getExtras().getSerializable("dinner");
		}

		initWheels();
	}

	private void initWheels() {
		// Shared by the month and year wheels; the day wheel has no listener of its own.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};
		Calendar calendar = Calendar.getInstance();
		int curMonth = calendar.get(Calendar.MONTH);

		monthArray = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		// The months are labelled 1 to 12 but indexed 0 to 11, which matches Calendar.MONTH.
		month.setViewAdapter(new DateArrayAdapter(this, monthArray, curMonth));
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		int curYear = calendar.get(Calendar.YEAR);

		year.setViewAdapter(new DateNumericAdapter(this, curYear, curYear + 10, 0));

		// Index 0 is the current year and every other index is an offset from it, as updateDays
		// and select assume.
		year.setCurrentItem(0);

		year.addChangingListener(listener);

		// Runs once before any change, so the day wheel has an adapter before today's day is
		// selected on it.
		updateDays(year, month, day);

		// Calendar days start at 1, while wheel indexes start at 0.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		if (dinnerItem != null) {
			List<DictItemBean> items = dinnerItem.getItems();
			if (items == null) {
				items = new ArrayList<DictItemBean>();
			}
			dinnerArray = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				dinnerArray[i] = items.get(i).getName();
			}

			dinnerWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dinnerArray));
		} else {
			dinnerWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Today is read before the calendar is moved.
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// The day is set to 1 before the month changes, so a date such as the 31st does not make a
		// short month roll over into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// For example, February gives 28 or 29 depending on the selected year, and April gives 30.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, today - 1));
		// Keeps the selected day inside the new month: if day 31 is selected and April is then
		// picked, min(30, 31) = 30, which is index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	public void select(View view) {
		// Year, month and day are sent as raw wheel indexes; RepastActivity reads only "time".
		intent.putExtra("year", year.getCurrentItem());
		intent.putExtra("month", month.getCurrentItem());
		intent.putExtra("day", day.getCurrentItem());
		int din = dinnerWheel.getCurrentItem();

		// An empty or missing meal list leaves dinner_period and dinner_name unset.
		if (dinnerItem != null && dinnerItem.getItems() != null && !dinnerItem.getItems().isEmpty()) {
			intent.putExtra("dinner_period", dinnerItem.getItems().get(din).getValue());
			intent.putExtra("dinner_name", dinnerItem.getItems().get(din).getName());
		}
		// DateUtil turns the year offset and the month and day indexes into the text that the
		// caller parses.
		intent.putExtra("time", DateUtil.getYearByOffset(year.getCurrentItem()) + "-" + DateUtil.getMonthByIndex(month.getCurrentItem()) + "-" + DateUtil.getDateByIndex(day.getCurrentItem()));
		// The launching intent is reused as the result, so it still carries the "dinner" extra.
		setResult(RESULT_OK, intent);
		finish();
	}

	public void cancelSelect(View v) {
		// The caller ignores cancelled results.
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
