/*
 * Shows the grounds available to a shop over a date range, lets the user enter a count for each
 * ground, and submits a ground booking together with the party details carried over from the
 * previous screen. onCreate copies every Intent extra into fields, setupPanel writes the header,
 * and requestHouseData fetches the grounds. When the reply arrives, initListView inflates one row
 * per HouseBean. ok sums the entered counts with getTotal and refuses a total below one; otherwise
 * it posts all stored fields plus the per-ground list from getHouseJson. Throughout, rows in
 * listContiner and entries of houseBeanList are paired by index.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.HouseBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.LogUtil;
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

/**
 * 玩 场地预订 预订界面
 * <p/>
 * 这个界面需要上传的参数：
 * <p/>
 * act=book_for_ground；
 * session_id；
 * cp_id；
 * begin_time；
 * end_time；
 * book_right_id；
 * get_number；
 * male_persons；
 * female_persons；
 * child_persons；
 * elder_persons；
 * is_has_deformity；
 * is_has_gravida；
 * note；
 * selected_door_json=[{"door_id":...,"number":...},...]
 */
public class BookPlaceOrderActivity extends MyBaseActivity {

    private TextView tv_place;
    private TextView intime;
    private TextView outtime;
    private TextView amount;
    private LinearLayout listContiner;

    // 前面界面传过来的数据
    private Intent intent;
    /**
     * Identifier of the right being booked; it is passed through unchanged to the final request.
     */
    private String book_right_id;
    private String cp_id;
    private String property_d9d;
    private String begin_date;
    private String end_date;
    private String place;
    private String male_persons;
    private String female_persons;
    private String elder_persons;
    private String child_persons;
    /**
     * Both flags default to false when the caller omits them.
     */
    private boolean is_has_deformity;
    private boolean is_has_gravida;
    private String note;
    /**
     * Party size as text from the previous screen. It is shown only in the header; the get_number
     * that is submitted is recomputed from the rows.
     */
    private String total;

    /**
     * Null until the GET reply arrives; it is then filled from the reply, or set to an empty list
     * when the reply has none.
     */
    private List<HouseBean> houseBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_place_order);
        initActionBar("场地类");

        // Must be found before any rows are added, because initListView appends to it.
        this.listContiner = (LinearLayout) findViewById(R.id.list_continer);

        intent = getIntent();
        // 前面界面传过来的参数
        this.book_right_id = intent.getStringExtra("book_right_id");
        this.cp_id = intent.getStringExtra("cp_id");
        this.property_d9d = intent.getStringExtra("property_d9d");
        this.begin_date = intent.getStringExtra("begin_date");
        this.end_date = intent.getStringExtra("end_date");
        this.place = intent.getStringExtra("place");
        this.male_persons = intent.getStringExtra("male_persons");
        this.female_persons = intent.getStringExtra("female_persons");
        this.elder_persons = intent.getStringExtra("elder_persons");
        this.child_persons = intent.getStringExtra("child_persons");
        this.is_has_deformity = intent.getBooleanExtra("is_has_deformity", false);
        this.is_has_gravida = intent.getBooleanExtra("is_has_gravida", false);
        this.note = intent.getStringExtra("note");
        this.total = intent.getStringExtra("total");

        // The header needs only the Intent fields, so it is filled before the network call; the
        // list rows appear later, when the reply arrives.
        setupPanel();
        requestHouseData();
    }

    /**
     * 填写上面那个面板
     */
    private void setupPanel() {
        tv_place = (TextView) this.findViewById(R.id.consume_place);
        intime = (TextView) this.findViewById(R.id.consume_time);
        outtime = (TextView) this.findViewById(R.id.end_time);
        amount = (TextView) this.findViewById(R.id.consume_count);
        tv_place.setText(place);
        intime.setText(begin_date);
        outtime.setText(end_date);
        // The header shows the received strings directly, and the shared layout's labels are then
        // renamed for a start time and the ground's head count.
        amount.setText(total);
        ((TextView) findViewById(R.id.in_time_)).setText("开始时间：");
        ((TextView) findViewById(R.id.consume_count_)).setText("场地使用人数：");
    }

    /**
     * 购买场地请求下载场地信息
     * GET方式
     * <p/>
     * act=get_available_doors；
     * session_id；
     * cp_id；
     * property_d9d；
     * begin_date；
     * end_date
     */
    private void requestHouseData() {
        // Same endpoint as the booking, selected by act; all values are sent as query parameters.
        RequestParams params = new RequestParams();

        params.put("act", "get_available_doors");
        params.put("session_id", SharedPreferencesUtil.get(BookPlaceOrderActivity.this, "sp_name_user_login", "session_id", ""));
        params.put("cp_id", cp_id);
        params.put("property_d9d", "");
        params.put("property_d9d", property_d9d);
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);

        // Only onSuccess is overridden, so if the request fails this screen adds no rows and shows
        // no message of its own.
        NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean hasError = GsonUtil.isResponseHasError(response);

                // A server-reported error shows its message and leaves the on-screen list empty.
                if (hasError) {
                    String errorMsg = GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(), errorMsg);

                } else {
                    // 获得有效数据
                    houseBeanList = GsonUtil.getListFromResponseData(response,
                            new TypeToken<List<HouseBean>>() {
                            });
                    // Replacing a null list with an empty one keeps initListView and later index
                    // lookups from dereferencing null.
                    if (houseBeanList == null)
                        houseBeanList = new ArrayList<HouseBean>();

                    initListView();
                }
            }
        });

    }

    /**
     * Appends one row per ground in list order; getHouseJson relies on that order to pair row i
     * with houseBeanList item i.
     */
    private void initListView() {
        int size = houseBeanList.size();
        for (int i = 0; i < size; i++) {
            HouseBean houseBean = houseBeanList.get(i);

            // 填充数据
            View view = View.inflate(this, R.layout.item_book_right_3col, null);
            TextView tvName = (TextView) view.findViewById(R.id.right_name);
            TextView tvCount = (TextView) view.findViewById(R.id.right_count);

            tvName.setText(houseBean.getName());
            // The second column shows the ground's person figure with a unit suffix; for example,
            // 12 becomes "12(人)".
            tvCount.setText(houseBean.getPersons() + "(人)");

            listContiner.addView(view);
        }
    }

    /**
     * 获取购买计划总和
     */
    private int getTotal() {
        // Adds up the value StringUtil.string2Int gives for each row's text; for example, rows
        // holding "2" and "1" give 3.
        int result = 0;

        int count = listContiner.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listContiner.getChildAt(i);
            EditText num = (EditText) child.findViewById(R.id.right_num);
            String tempStr = num.getText().toString();

            result += StringUtil.string2Int(tempStr);
        }
        return result;
    }

    /**
     * 场地ID和数量组成的json
     * selected_door_json=[{"door_id":...,"number":...},...]
     */
    private String getHouseJson() {
        // Builds the selected_door_json list from the rows in container order.
        List<Map<String, String>> list1 = new ArrayList<>();
        int count = listContiner.getChildCount();
        for (int i = 0; i < count; i++) {
            Map<String, String> map = new HashMap<>();
            // Requires the container to have no more children than houseBeanList has entries,
            // because row i is read against item i.
            HouseBean houseBean = houseBeanList.get(i);
            View view = listContiner.getChildAt(i);
            EditText num = (EditText) view.findViewById(R.id.right_num);

            map.put("door_id", houseBean.getDoor_id());
            // Unlike getTotal, this includes every row with its text as typed, so a row left blank
            // still appears with its door id.
            map.put("number", num.getText().toString());

            list1.add(map);
        }
        // 组合成JSON
        return GsonUtil.toJson(list1);
    }

    /**
     * 确定购买场地
     */
    public void ok(View view) {

        // The sum decides whether anything is booked; a sum of zero or less shows a toast and
        // sends nothing.
        int total = getTotal();
        if (total < 1) {
            ToastUtil.showShort(BookPlaceOrderActivity.this, "没有选择任何场地");
        } else {
            RequestParams params = new RequestParams();

            params.put("act", "book_for_ground");
            params.put("session_id", SharedPreferencesUtil.get(BookPlaceOrderActivity.this, "sp_name_user_login", "session_id", ""));
            params.put("cp_id", cp_id);
            params.put("begin_time", begin_date);
            params.put("end_time", end_date);
            params.put("book_right_id", book_right_id);
            // get_number is the row total just recomputed, not the total string received from the
            // Intent.
            params.put("get_number", total);
            params.put("note", note);
            params.put("male_persons", male_persons);
            params.put("female_persons", female_persons);
            params.put("child_persons", child_persons);
            params.put("elder_persons", elder_persons);
            // The two flags are sent as booleans, while the party counts go out as the strings
            // received.
            params.put("is_has_deformity", is_has_deformity);
            params.put("is_has_gravida", is_has_gravida);
            // The serialised list looks, for example, like
            // [{"door_id":"7","number":"2"},{"door_id":"9","number":""}] for two rows with the
            // second left blank.
            params.put("selected_door_json", getHouseJson());

            NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    // The raw reply is logged before its error status is checked.
                    LogUtil.e(BookPlaceOrderActivity.this.TAG, String.valueOf(response));

                    boolean hasError = GsonUtil.isResponseHasError(response);
                    if (hasError) {
                        String msg = GsonUtil.getResponseErrorMsg(response);
                        ToastUtil.showShort(getApplicationContext(), msg);
                    } else {
                        ToastUtil.showShort(getApplicationContext(), "预订成功");
                        // The screen closes only after a success reply; a server error keeps it
                        // open with the user's entries intact.
                        finish();
                    }
                }
            });
        }
    }
}
