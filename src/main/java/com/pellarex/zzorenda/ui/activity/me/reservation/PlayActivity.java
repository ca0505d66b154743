/*
 * Collects a booking for a single date (place, one day, head counts by group, two flags and a
 * remark) and forwards it to BookPlayOrderActivity. The flow follows the stay form: the place list
 * is fetched on create with RIGHT_PROP, the place comes from a wheel dialog with request code 0,
 * and the day comes from DateWheelDialogActivity with request code 1. One TextWatcher on the four
 * count fields keeps the total label current. The end-time row is hidden, and ok() validates and
 * sends only a begin date.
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

/**
 * 游乐订单
 */
public class PlayActivity extends MyBaseActivity{

	/**
	 * Sent as right_property_d9d when fetching places and passed on as property_d9d to the order
	 * screen.
	 */
	private static final String RIGHT_PROP = "16";
	
	/**
	 * These hold view references, while consumePlace and consumeTime hold the chosen values.
	 */
	private TextView place;  //消费地点
	private TextView time;     //开始时间
	private EditText menNum;     //男
	private EditText womenNum;   //女
	private EditText oldmanNum;  //老人
	private EditText childNum;	 //儿童
	private EditText remark;   //备注
	private TextView peopleAmount;  //总人数
	private CheckBox disability;
	private CheckBox pregnent;

	/**
	 * Both are checked by formCheck; consumeTime is set to null when a pick is rejected.
	 */
	private String consumePlace;     
	private String consumeTime; //开始时间
	private String cp_id;
	/**
	 * Stays null until the fetch succeeds, which keeps place() inert.
	 */
	private ArrayList<ConsumePlaceBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_play);
		place = (TextView) findViewById(R.id.consume_place);
		time = (TextView) findViewById(R.id.in_time);
		// Only one date is collected here, so the end-time row is hidden.
		findViewById(R.id.layout_end_time).setVisibility(View.GONE);
		peopleAmount = (TextView) findViewById(R.id.people_amount);
		menNum = (EditText) findViewById(R.id.num_man);
		womenNum = (EditText) findViewById(R.id.num_women);
		oldmanNum = (EditText) findViewById(R.id.num_oldman);
		childNum = (EditText) findViewById(R.id.num_child);
		remark = (EditText) findViewById(R.id.remark);
		disability = (CheckBox) findViewById(R.id.num_disability);
		pregnent = (CheckBox) findViewById(R.id.num_pregnant);
		
		// The fetch is asynchronous, so calling it before binding the watcher does not affect the
		// total display.
		requestFetchData();
		
		bindEditTextEventListener();
	}
	
	/**
	 * 人数输入框内容变化时实时更新总人数
	 */
	private void bindEditTextEventListener() {
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recomputes the total from all four fields on every edit; for example, 1, 1, 2
				// and 0 show 4.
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
				// The list is created lazily and appended to, so a repeated response would
				// accumulate items.
				if (list == null) {
					list = new ArrayList<ConsumePlaceBean>();
				}
				List<ConsumePlaceBean> l = GsonUtil.getListFromResponseData(response, new TypeToken<List<ConsumePlaceBean>>() {});
				list.addAll(l);
			}
		});
	}

	public void place(View view) {
		// Taps before the place list has loaded are ignored without feedback.
		if(list != null){
			Intent intent = new Intent(this,PlaceWheelDialogActivity.class);
			intent.putParcelableArrayListExtra("data", list);
			startActivityForResult(intent, 0);
		}
	}

	public void intime(View view) {
		// Request code 1 selects the date branch in onActivityResult.
		Intent intent = new Intent(this,DateWheelDialogActivity.class);
		startActivityForResult(intent, 1);
	    
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK leave the current choices unchanged.
		if(resultCode == RESULT_OK){
			if(requestCode == 0){
				String city = data.getStringExtra("city");
				// This local variable shadows the field, which is why the view is reached through
				// this.place below.
				String place = data.getStringExtra("place");
				cp_id = data.getStringExtra("cp_id");
				consumePlace = city+","+place;
				this.place.setText(consumePlace);
			}else if(requestCode == 1){
				// The picker returns a ready date string under "time"; it is stored first and
				// nulled if rejected.
				String date = data.getStringExtra("time");
				consumeTime = date;
				//以当前时间与所选时间比较所选时间是否小于当前时间【代表历史时间】
				Date startTime = DateFormatTool.getStringToDate(
						DateFormatTool.getDateToString(new Date(),
								"yyyy-MM-dd  HH:mm:ss"), "yyyy-MM-dd ");
				// The pick is parsed with a date-only pattern and compared with now; only a
				// negative result, an earlier day, is rejected.
				Date setTime = DateFormatTool.getStringToDate(date,
						"yyyy-MM-dd");
					int i = setTime.compareTo(startTime);
					if(i<0){
						time.setText(null);
						consumeTime = null;
						AndroidUtil.showToastShort(this, "选择时间应大于当前时间，请重新设置");
					}else{
						time.setText(date);
					}
			}
		}
	}
	/**
	 * 表单提交前检查
	 */
	private boolean formCheck(){
		// Place is checked before date, and only the first missing field shows its toast.
		if (StringUtil.isEmpty(consumePlace)) {
			ToastUtil.showShort(this, "请选择消费地点");
			return false;
		} else if (StringUtil.isEmpty(consumeTime)) {
			ToastUtil.showShort(this, "请选择消费时间");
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
		// Shared by the watcher and ok(), so the shown and submitted totals match.
		return StringUtil.string2Int(man)
				+StringUtil.string2Int(women)
				+StringUtil.string2Int(old)
				+StringUtil.string2Int(child);
	}
	public void ok(View view){
		if(formCheck()){
			// At least one person is required; all fields at 0 show the toast.
			if(getTotalNum()<1){
				ToastUtil.showShort(this, "请输入预订人数");
			}else{
				Intent intent = new Intent(this,BookPlayOrderActivity.class);
				intent.putExtra("cp_id", cp_id);
				// The picked string goes on as begin_date, and no end_date extra is sent.
				intent.putExtra("begin_date",consumeTime);
				intent.putExtra("property_d9d", RIGHT_PROP);
				intent.putExtra("place", consumePlace);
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
