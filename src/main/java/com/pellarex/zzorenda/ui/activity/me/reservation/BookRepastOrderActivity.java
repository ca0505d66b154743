/*
 * Shows a booking form for a meal-type right and submits the booking. onCreate reads the choices
 * made on the previous screen from the Intent, fills the summary panel, and starts two GET
 * requests in parallel: one for the meal sets and one for the available rooms. Each response
 * inflates one row per item into a container and tags the row with its bean. When ok is tapped,
 * getDinnerList and getHouseList read the typed quantities back from those rows. The non-zero
 * quantities are sent as JSON in a POST, and the server reply goes to bookResponse.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.HouseBean;
import com.pellarex.zzorenda.bean.response.me.reservation.RepastDinnerBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BookRepastOrderActivity extends MyBaseActivity {

	/**
	 * Holds the launching Intent; every booking field below is copied from its extras once in
	 * onCreate and not changed afterwards.
	 */
	private Intent intent;
	// 酒店id
	private String cp_id;
	// 开始时间
	private String begin_date;
	// 入住类型
	private String property_d9d;
	// 地点
	private String place;
	// 权益id
	private String book_right_id;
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
	 * 大厅的显示框
	 */
	private ViewGroup daTingContiner;
	
	/**
	 * 包间的显示框
	 */
	private ViewGroup baoJianContiner;
	/**
	 * 大厅的复选框
	 */
	private CheckBox ckDaTing;
	
	/**
	 * 包间的复选框
	 */
	private CheckBox ckBaoJian;

	/**
	 * 是否有忌口
	 */
	private boolean has_avoid_certain_food;
	/**
	 * 忌口id
	 */
	private String acf_ids;
	/**
	 * view--餐列表
	 */
	private List<RepastDinnerBean> dinnerBeanList;
	/**
	 * 
	 * 用餐场所
	 */
	private TextView consumePlace;

	/**
	 * 
	 * 用餐时间
	 */
	private TextView consumeTime;

	/**
	 * 
	 * 用餐人数
	 */
	private TextView consumeCount;

	/**
	 * 
	 * 是否有忌口食物
	 */
	private TextView hasAvoid;
	
	/**
	 * Holds one inflated item_book_right row per meal set. getDinnerList reads each row's quantity
	 * field and recovers the RepastDinnerBean from its tag, so only initDinnerList may add
	 * children here.
	 */
	private ViewGroup dinnerConsiner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_repast_order);
		initActionBar("用餐类");
		// The containers must be looked up before the requests start, because the response
		// callbacks add rows to them.
		dinnerConsiner = (ViewGroup) findViewById(R.id.list_continer);
		daTingContiner = (ViewGroup) findViewById(R.id.da_ting_continer);
		baoJianContiner = (ViewGroup) findViewById(R.id.bao_jian_continer);
		TextView inname = (TextView) findViewById(R.id.in_time_);
		TextView countName = (TextView) findViewById(R.id.consume_count_);
		inname.setText("开始时间：");
		countName.setText("用餐人数：");
		intent = getIntent();
		book_right_id = intent.getStringExtra("book_right_id");
		cp_id = intent.getStringExtra("cp_id");
		begin_date = intent.getStringExtra("begin_date");
		property_d9d = intent.getStringExtra("property_d9d");
		male_persons = intent.getStringExtra("male_persons");
		female_persons = intent.getStringExtra("female_persons");
		elder_persons = intent.getStringExtra("elder_persons");
		child_persons = intent.getStringExtra("child_persons");
		is_has_deformity = intent.getBooleanExtra("is_has_deformity", false);
		is_has_gravida = intent.getBooleanExtra("is_has_gravida", false);
		place = intent.getStringExtra("place");
		total = intent.getStringExtra("total");
		note = intent.getStringExtra("note");
		has_avoid_certain_food = intent.getBooleanExtra(
				"has_avoid_certain_food", false);
		acf_ids = intent.getStringExtra("acf_ids");
		dinner_period = intent.getStringExtra("dinner_period");
		// The panel and checkbox wiring are set up first. The two requests are independent, so
		// their responses may arrive in either order and each one fills only its own container.
		initPanel();
		initCheckBoxEvent();
		requestDinnerListData();
		requestHouseListData();
	}
	
	/**
	 * 设置包间和大厅是否显示
	 */
	private void initCheckBoxEvent() {
		ckDaTing = (CheckBox) findViewById(R.id.checkbox_da_ting);
		ckBaoJian = (CheckBox) findViewById(R.id.checkbox_bao_jian);
		// One listener serves both checkboxes and picks the container by the button's id. Checking
		// shows the matching container and unchecking sets it to GONE, so the rows stay in place
		// and are still read by getHouseList.
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				int id = buttonView.getId();
				int visiable = 0;
				if(isChecked) {
					visiable = View.VISIBLE;
				} else {
					visiable = View.GONE;
				}
				if(id == R.id.checkbox_da_ting) {
					daTingContiner.setVisibility(visiable);
				} else if(id == R.id.checkbox_bao_jian) {
					baoJianContiner.setVisibility(visiable);
				}
			}
		};
		ckDaTing.setOnCheckedChangeListener(listener);
		ckBaoJian.setOnCheckedChangeListener(listener);
	}

	/**
	 * 餐列表
	 */
	private void requestDinnerListData() {
		RequestParams params = new RequestParams();
		params.put("act", "get_right_dinner_style_list");
		params.put("session_id",
				SharedPreferencesUtil.get(this, "sp_name_user_login",
						"session_id", ""));
		params.put("right_name_category_id", book_right_id);
		params.put("cp_id", cp_id);
		// Sends right_name_category_id taken from book_right_id. A response flagged as an error is
		// ignored without a message, which leaves the meal list empty.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"),
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						boolean hasError = GsonUtil
								.isResponseHasError(response);
						if (!hasError) {
							dinnerBeanList = GsonUtil
									.getListFromResponseData(
											response,
											new TypeToken<List<RepastDinnerBean>>() {
											});
							// A null list is replaced with an empty one, so initDinnerList adds
							// nothing instead of failing on size().
							if (dinnerBeanList == null) {
								dinnerBeanList = new ArrayList<RepastDinnerBean>();
							}
							initDinnerList();
						}
					}
				});
	}
	
	private void requestHouseListData() {
		RequestParams params = new RequestParams();
		params.put("act", "get_available_doors");
		params.put("session_id",
				SharedPreferencesUtil.get(this, "sp_name_user_login",
						"session_id", ""));
		params.put("cp_id", cp_id);
		params.put("property_d9d", property_d9d);
		params.put("dinner_period", dinner_period);
		params.put("begin_date", begin_date);
		// Asks for rooms matching this place, right type, meal period and start date. As with the
		// meal request, an error response adds no rows and shows nothing.
		NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"),
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						boolean hasError = GsonUtil
								.isResponseHasError(response);
						if (!hasError) {
							List<HouseBean> houseList = GsonUtil
									.getListFromResponseData(
											response,
											new TypeToken<List<HouseBean>>() {
											});
							if (houseList == null) {
								houseList = new ArrayList<HouseBean>();
							}
							initHouseList(houseList);
						}
					}
				});
	}
	
	/**
	 * Appends rows without clearing the container, so each call adds the whole list again. The
	 * bean set as the tag is what getDinnerList later casts back to RepastDinnerBean.
	 */
	private void initDinnerList() {
		for(int i=0; i<dinnerBeanList.size(); i++) {
			View view = View.inflate(BookRepastOrderActivity.this, R.layout.item_book_right, null);
			RepastDinnerBean bean = dinnerBeanList.get(i);
			view.setTag(bean);
			TextView name = (TextView) view.findViewById(R.id.right_name);
			TextView menu = (TextView) view.findViewById(R.id.right_count);
			name.setText(bean.getDinner_name());
			menu.setText(bean.getMenu_name());
			dinnerConsiner.addView(view);
		}
	}
	private void initHouseList(List<HouseBean> houseList) {
		int size = houseList.size();
		for(int i=0; i<size; i++) {
			HouseBean bean = houseList.get(i);
			View view = View.inflate(BookRepastOrderActivity.this, R.layout.item_book_right, null);
			view.setTag(bean);
			// Room rows hide the right_count text and keep only the name and the quantity field.
			view.findViewById(R.id.right_count).setVisibility(View.GONE);
			TextView name = (TextView) view.findViewById(R.id.right_name);
			name.setText(bean.getName());
			// Only an is_exclusive value of exactly "1" puts the row in the private-room
			// container. Any other value, including null, puts it in the hall container.
			boolean exclusive = "1".equals(bean.getIs_exclusive());
			if(exclusive) { // 包间
				baoJianContiner.addView(view);
			} else { // 大厅
				daTingContiner.addView(view);
			}
		}
	}

	/**
	 * 场所
	 */
	private void initPanel() {
		// Meal bookings show the avoid-foods row and hide the end-time row of the shared layout.
		findViewById(R.id.has_avoid_foods_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.end_time_layout).setVisibility(View.GONE);
		consumePlace = (TextView) findViewById(R.id.consume_place);
		consumeTime = (TextView) findViewById(R.id.consume_time);
		consumeCount = (TextView) findViewById(R.id.consume_count);
		hasAvoid = (TextView) findViewById(R.id.has_avoid_foods);
		consumePlace.setText(place);
		consumeTime.setText(begin_date);
		consumeCount.setText(total);
		// Displays "有" when the Intent flag is true and "无" otherwise, including when the extra is
		// absent.
		hasAvoid.setText(has_avoid_certain_food ? "有" : "无");
	}
	
	/**
	 * Builds one map per row whose entered quantity is above zero, in row order. For example,
	 * quantities 2, 0 and 1 give two maps, for the first and third sets, each holding
	 * ds_setting_id and number.
	 */
	private List<Map<String,Object>> getDinnerList() {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		int count = dinnerConsiner.getChildCount();
		for(int i=0; i<count; i++) {
			View view = dinnerConsiner.getChildAt(i);
			EditText num = (EditText) view.findViewById(R.id.right_num);
			int intNum = StringUtil.string2Int(num.getText().toString());
			if(intNum > 0) {
				RepastDinnerBean bean = (RepastDinnerBean) view.getTag();
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("ds_setting_id", bean.getDs_setting_id());
				map.put("number", StringUtil.string2Int(num.getText().toString()));
				list.add(map);
			}
		}
		return list;
	}
	
	/**
	 * Collects hall rows first, then private-room rows, each map holding door_id and number.
	 * Visibility is not checked, so quantities typed into a hidden container are still included.
	 */
	private List<Map<String,Object>> getHouseList() {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		int count = daTingContiner.getChildCount();
		for(int i=0; i<count; i++) {
			View view = daTingContiner.getChildAt(i);
			EditText num = (EditText) view.findViewById(R.id.right_num);
			int intNum = StringUtil.string2Int(num.getText().toString());
			if(intNum > 0) {
				HouseBean bean = (HouseBean) view.getTag();
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("door_id", bean.getDoor_id());
				map.put("number", StringUtil.string2Int(num.getText().toString()));
				list.add(map);
			}
		}
		count = baoJianContiner.getChildCount();
		for(int i=0; i<count; i++) {
			View view = baoJianContiner.getChildAt(i);
			EditText num = (EditText) view.findViewById(R.id.right_num);
			int intNum = StringUtil.string2Int(num.getText().toString());
			if(intNum > 0) {
				HouseBean bean = (HouseBean) view.getTag();
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("door_id", bean.getDoor_id());
				// Uses the already parsed intNum, which gives the same value that the hall loop
				// parses a second time.
				map.put("number", intNum);
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 用餐 预订
	 * 
	 * @param view
	 */
	public void ok(View view) {
		// Both lists are built before validation. At least one meal set must be chosen before the
		// room check runs, so only one toast shows at a time.
		List<Map<String,Object>> dinnerList = getDinnerList();
		List<Map<String,Object>> houseList = getHouseList();
		if(dinnerList.size() == 0) {
			ToastUtil.showShort(this, "请选择套餐");
		} else if(houseList.size() == 0) {
			ToastUtil.showShort(this, "请选择房间");
		} else {
			RequestParams params = new RequestParams();
			params.put("act", "book_dinner");
			params.put("session_id",
					SharedPreferencesUtil.get(this, "sp_name_user_login",
							"session_id", ""));
			params.put("cp_id", cp_id);
			params.put("begin_time", begin_date);
			params.put("dinner_period", dinner_period);
			params.put("male_persons", male_persons);
			params.put("female_persons", female_persons);
			params.put("child_persons", child_persons);
			params.put("elder_persons", elder_persons);
			// The three flags are boxed and sent as values rather than checkbox states.
			params.put("is_has_deformity", Boolean.valueOf(is_has_deformity));
			params.put("is_has_gravida", Boolean.valueOf(is_has_gravida));
			params.put("has_avoid_certain_food", Boolean.valueOf(has_avoid_certain_food));
			params.put("acf_note", note);
			params.put("acf_ids", acf_ids);
			params.put("book_right_id", book_right_id);
			// The two selections travel as JSON array strings of the maps built above.
			params.put("dinner_style_json", GsonUtil.toJson(dinnerList));
			params.put("selected_door_json", GsonUtil.toJson(houseList));
			params.put("note", note);
			NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"),
					params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode,
								Header[] headers, JSONObject response) {
							// A successful HTTP reply, whatever its content, is handed to
							// bookResponse. Only a transport or HTTP failure shows the fixed
							// failure toast.
							bookResponse(response);
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							ToastUtil.showShort(getApplicationContext(), "预订失败");
						}
					});
		}
	}
}
