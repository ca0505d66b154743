/*
 * Collects a stay booking (consumption place, start and end day with an hour, head counts by
 * group, two flags and a remark) and forwards it to BookRightListActivity. On create it binds the
 * views, attaches one shared TextWatcher to the four count fields, and asynchronously fetches the
 * place list from "/app/common" filtered by RIGHT_PROP. Place, start and end are picked in wheel
 * dialog activities started with request codes 0, 1 and 2, and onActivityResult stores each result
 * in fields. Accepting a new start clears the end, so the end must be picked after the start. ok()
 * runs formCheck and a head-count check before building the intent.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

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

public class PlaceActivity extends MyBaseActivity{

	/**
	 * Sent as right_property_d9d when fetching places and passed on as property_d9d, so the place
	 * list and the next screen use the same value.
	 */
	public static final String RIGHT_PROP = "8";

	private TextView consumePlace;  //消费地点
	private TextView intime;     //入住时间
	private TextView outtime;	 //离店时间
	private EditText menNum;     //男
	private EditText womenNum;   //女
	private EditText oldmanNum;  //老人
	private EditText childNum;	 //儿童
	private EditText remark;   //备注
	private TextView peopleAmount;  //总人数
	private CheckBox disability;
	private CheckBox pregnent;

	/**
	 * Display text "city,place", set only by a request-code-0 result; formCheck treats it as the
	 * marker that a place was chosen.
	 */
	private String place;     
	/**
	 * Display strings with the hour appended; set to null whenever a pick is rejected, so
	 * formCheck then reports them as missing.
	 */
	private String startDate; //开始时间
	private String endDate;   //结束时间
	/**
	 * Stays null until the first successful fetch; place() does nothing while it is null.
	 */
	private ArrayList<ConsumePlaceBean> list;
	private String cp_id;
	/**
	 * Date-only strings in year-month-day form, used for the comparisons and sent as begin_date
	 * and end_date.
	 */
	private String date_in;
	private String date_out;
	/**
	 * Hour indexes from the time wheel; only compared when start and end fall on the same day.
	 */
	private int time_in;
	private int time_out;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_place);
		consumePlace = (TextView) findViewById(R.id.consume_place);
		intime = (TextView) findViewById(R.id.in_time);
		outtime = (TextView) findViewById(R.id.out_time);
		peopleAmount = (TextView) findViewById(R.id.people_amount);
		menNum = (EditText) findViewById(R.id.num_man);
		womenNum = (EditText) findViewById(R.id.num_women);
		oldmanNum = (EditText) findViewById(R.id.num_oldman);
		childNum = (EditText) findViewById(R.id.num_child);
		remark = (EditText) findViewById(R.id.remark);
		disability = (CheckBox) findViewById(R.id.num_disability);
		pregnent = (CheckBox) findViewById(R.id.num_pregnant);
		
		initEditTextEvent();

		// The request is asynchronous, so the list may still be null when the user first taps the
		// place field.
		requestFetchData();
		
	}
	/**
	 * 人数输入框内容变化时实时更新总人数
	 */
	private void initEditTextEvent() {
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recomputes the total from all four fields, not just the edited one; for example,
				// counts 2, 1, 0 and 3 show 6.
				peopleAmount.setText(getTotalNum() + "");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				peopleAmount.setText(getTotalNum() + "");
			}
		};
		
		menNum.addTextChangedListener(watcher);
		womenNum.addTextChangedListener(watcher);
		oldmanNum.addTextChangedListener(watcher);
		childNum.addTextChangedListener(watcher);
		
	}

	private void requestFetchData() {
		RequestParams params = new RequestParams();
		params.put("act", "get_cp_list");
		params.put("right_property_d9d", RIGHT_PROP);
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/common"), params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// The list is created lazily and appended to, so a second successful response
				// would add its items after the first.
				if (list == null) {
					list = new ArrayList<ConsumePlaceBean>();
				}
				List<ConsumePlaceBean> l = GsonUtil.getListFromResponseData(response, new TypeToken<List<ConsumePlaceBean>>() {});
				list.addAll(l);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as a cancelled dialog, leaves the previous selection
		// untouched.
		if(resultCode == RESULT_OK){
			if (requestCode == 0) {
				cp_id = data.getStringExtra("cp_id");
				place = data.getStringExtra("city")+","+data.getStringExtra("place");
				consumePlace.setText(place);
			} else if(requestCode == 1){
				int year = data.getIntExtra("year", 0);
				int month = data.getIntExtra("month", 0);
				int day = data.getIntExtra("day", 0);
				// The year extra is an offset, and month, day and time are indexes; DateUtil turns
				// them into text.
				time_in = data.getIntExtra("time", 0);
				date_in = DateUtil.getYearByOffset(year)+"-"+
						DateUtil.getMonthByIndex(month)+"-"
						+DateUtil.getDateByIndex(day);
				startDate = DateUtil.getYearByOffset(year)+"-"+
						DateUtil.getMonthByIndex(month)+"-"
						+DateUtil.getDateByIndex(day)+","
							+DateUtil.getTimeByIndex(time_in)+"点";
				//以当前时间与下单入住时间比较入住时间是否小于当前时间【代表历史时间】
				Date startTime = DateFormatTool.getStringToDate(
						DateFormatTool.getDateToString(new Date(),
								"yyyy-MM-dd  HH:mm:ss"), "yyyy-MM-dd ");
				// setTime is parsed with a date-only pattern, so the chosen hour takes no part in
				// this check; only the day is compared with now.
				Date setTime = DateFormatTool.getStringToDate(date_in,
						"yyyy-MM-dd");
					// A negative result means the chosen day is before the current one and is
					// rejected.
					int i = setTime.compareTo(startTime);
					if(i<0){
						intime.setText(null);
						startDate = null;
						AndroidUtil.showToastShort(this, "开始时间应大于当前时间，请重新设置");
					}else{
						// The old end is cleared because it could now come before the new start.
						outtime.setText(null);
						endDate = null;
						intime.setText(startDate);
					}
			} else if(requestCode == 2){
				// date_in is set only by a start pick, so choosing the end first just shows a
				// toast and stores nothing.
				if(!StringUtil.isEmpty(date_in)){
					int year = data.getIntExtra("year", 0);
					int month = data.getIntExtra("month", 0);
					int day = data.getIntExtra("day", 0);
					time_out = data.getIntExtra("time", 0);
					date_out = DateUtil.getYearByOffset(year)+"-"
							+DateUtil.getMonthByIndex(month)+"-"
							+DateUtil.getDateByIndex(day);
					endDate = DateUtil.getYearByOffset(year)+"-"
								+DateUtil.getMonthByIndex(month)+"-"
								+DateUtil.getDateByIndex(day)+","
								+DateUtil.getTimeByIndex(time_out)+"点";
					Date startTime = DateFormatTool.getStringToDate(date_in, "yyyy-MM-dd");
					Date endTime = DateFormatTool.getStringToDate(date_out, "yyyy-MM-dd");
					// Both sides are date-only, so hours are handled separately in the equal
					// branch.
					int i = endTime.compareTo(startTime);
					if(i < 0){
						outtime.setText(null);
						endDate = null;
						AndroidUtil.showToastShort(this, "结束时间应大于开始时间，请重新设置");
					}else if(i == 0){
						// On the same day the end hour index must be strictly greater; for
						// example, start 3 with end 3 is rejected, end 5 is accepted.
						if(time_out > time_in){
							outtime.setText(endDate);
						}else{
							outtime.setText(null);
							endDate = null;
							AndroidUtil.showToastShort(this, "结束时间应大于开始时间，请重新设置");
						}
					}else{
						// A later day is accepted at any hour.
						outtime.setText(endDate);
					}
				}else{
					AndroidUtil.showToastShort(this,"请先选择开始时间");
				}
			}
		}
	}

	public void place(View view) {
		if(list != null){
			Intent intent = new Intent(this,PlaceWheelDialogActivity.class);
			// The fetched list is handed to the wheel dialog; request code 0 selects the place
			// branch in onActivityResult.
			intent.putParcelableArrayListExtra("data", list);
			startActivityForResult(intent, 0);
		}
	}

	public void intime(View view) {
		Intent intent = new Intent(this,TimeWheelDialogActivity.class);
		// The start and end pickers open the same dialog; only request codes 1 and 2 tell the
		// results apart.
		startActivityForResult(intent, 1);
		
	}
	
	public void outtime(View view) {
		Intent intent = new Intent(this,TimeWheelDialogActivity.class);
		startActivityForResult(intent, 2);
	}
	/**
	 * 表单提交前检查
	 */
	private boolean formCheck(){
		// Checks run in form order, and only the first missing field shows its toast; head count
		// is checked separately in ok().
		if (StringUtil.isEmpty(place)) {
			ToastUtil.showShort(this, "请选择消费地点");
			return false;
		} else if (StringUtil.isEmpty(startDate)) {
			ToastUtil.showShort(this, "请选择消费时间");
			return false;
		} else if (StringUtil.isEmpty(endDate)) {
			ToastUtil.showShort(this, "请选择消费结束时间");
			return false;
		}
		return true;
	}

	/**
	 * 获取当前总人数
	 * @return int
	 */
	private int getTotalNum(){
		String man = menNum.getText().toString();
		String women = womenNum.getText().toString();
		String old = oldmanNum.getText().toString();
		String child = childNum.getText().toString();
		// Shared by the watcher and by ok(), so the displayed total and the submitted total come
		// from the same sum.
		return StringUtil.string2Int(man)
				+StringUtil.string2Int(women)
				+StringUtil.string2Int(old)
				+StringUtil.string2Int(child);
	}
	public void ok(View view){
		if(formCheck()){
			// Requires at least one person; all four fields at 0 give a total of 0 and show the
			// toast.
			if(getTotalNum()<1){
				ToastUtil.showShort(this, "请输入预订人数");
			}else{
				Intent intent = new Intent(this,BookRightListActivity.class);
				intent.putExtra("cp_id", cp_id);
				// Only the date-only strings go on; the chosen hours and the display strings are
				// not passed.
				intent.putExtra("begin_date",date_in);
				intent.putExtra("end_date",date_out);
				intent.putExtra("property_d9d", RIGHT_PROP);
				intent.putExtra("place", place);
				// Counts are sent as the raw field text, and the total as its computed string.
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
		
	}
}
