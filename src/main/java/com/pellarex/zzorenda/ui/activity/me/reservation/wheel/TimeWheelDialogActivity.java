/*
 * A half-screen picker dialog that lets the user choose a year, month, day and time slot and hands
 * the chosen wheel positions back to the caller. onCreate sizes the window and finds the four
 * wheels, then initWheels fills them. A listener on the year and month wheels calls updateDays
 * again, so the day wheel always matches the length of the selected month. selectPlace and
 * cancelSelect end the activity with the result on the intent that started it.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.util.DateUtil;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.DateArrayAdapter;
import kankan.wheel.widget.adapters.DateNumericAdapter;

/** 说明：返回年、月、日、时间段的下标
 * 返回类型：RESULT_OK：选择   RESULT_CANCELED：取消
 */

public class TimeWheelDialogActivity extends MyBaseActivity {

    private Intent intent;

    private String[] monthArray;

    private WheelView month;
    private WheelView year;
    private WheelView day;
    private WheelView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_wheel_time);

        //设置宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The window is as wide as the screen and half as tall, e.g. a 1080x1920 display gives a
        // 1080x960 dialog.
        windowParams.width = metric.widthPixels; // 宽度
        windowParams.height = metric.heightPixels / 2; // 高度
        getWindow().setAttributes(windowParams);

        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        time = (WheelView) findViewById(R.id.wheel_time);

        intent = getIntent();
        initWheels();
    }

    private void initWheels() {

        // Only year and month carry this listener, because changing the day or time slot cannot
        // change how many days the month has.
        OnWheelChangedListener listener =new  OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, month, day);
            }
        };

        Calendar calendar = Calendar.getInstance();
        // 月
        int curMonth = calendar.get(Calendar.MONTH);
        // Wheel positions 0..11 match Calendar.MONTH values, so curMonth selects the current month
        // directly.
        monthArray = new String[]{"1月","2月","3月","4月","5月","6月","7月", "8月","9月","10月","11月","12月"};
        month.setViewAdapter(new DateArrayAdapter(this, monthArray, curMonth));
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);

        // 年
        int curYear = calendar.get(Calendar.YEAR);
        year.setViewAdapter(new DateNumericAdapter(this, curYear, curYear + 10, 0));
        year.setCurrentItem(curYear);
        year.addChangingListener(listener);

        // 日
        updateDays(year, month, day);
        // Calendar.DATE starts at 1 and wheel positions start at 0, so the 15th selects position
        // 14.
        day.setCurrentItem(calendar.get(Calendar.DATE) - 1);

        // 时间段
        time.setViewAdapter(new ArrayWheelAdapter<String>(this, DateUtil.timeArray));
    }

    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int curDate = calendar.get(Calendar.DATE);
        // The day is moved to 1 before the month changes so that a lenient Calendar does not roll
        // over, e.g. on the 31st, setting February would otherwise land in March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year wheel's position is read as an offset from the current year, so position 2
        // means two years ahead.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, curDate - 1));
        // Clamps the old day to the new month's length, e.g. position 30 (the 31st) in a 28-day
        // February gives min(28, 31) = 28, which is position 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }


    /**
     * 确定
     * @param view
     */
    public void selectPlace(View view) {
        // Every value here is a 0-based wheel position: year is an offset from the current year,
        // month is 0 for January, day is one less than the day of the month, and time is an index
        // into DateUtil.timeArray.
        intent.putExtra("year", year.getCurrentItem());
        intent.putExtra("month", month.getCurrentItem());
        intent.putExtra("day",  day.getCurrentItem());
        intent.putExtra("time", time.getCurrentItem());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     *取消
     * @param view
     */
    public void cancelSelect(View view){
        // The caller's own intent is returned unchanged, with no selection extras added.
        setResult(RESULT_CANCELED,intent);
        finish();
    }

}
