/*
 * Lists the bookable rights for a shop and start date, takes a quantity for each right, and
 * submits a play booking with the party details from the previous screen. onCreate copies the
 * Intent extras into fields, initPanel fills the header, and requestBookRight fetches the rights.
 * The reply drives initListView, which adds one row per right to listContiner. ok checks getTotal,
 * the sum of the typed quantities; when it is at least one, it posts the stored party fields
 * together with the per-right list from getPlaceJson. Rows and bookRightList entries are matched
 * by position, and the reply to the booking is passed to bookResponse.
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
import com.pellarex.zzorenda.bean.response.me.reservation.BookRight;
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

/**
 * 玩 预定界面
 * <p/>
 * 需要上传的参数：
 * <p/>
 * act=book_for_play
 * session_id
 * cp_id                 注：店铺的id
 * begin_time            注：开始时间
 * note                  注：备注
 * male_persons
 * female_persons
 * child_persons
 * elder_persons
 * is_has_deformity      残疾人去没去，boolean类型
 * is_has_gravida        注：孕妇去没去，boolean类型
 * book_right_json=[{"book_right_id":...,"number":...},...]   注：book_right_id是权益的id，number是其预定数量
 */
public class BookPlayOrderActivity extends MyBaseActivity {

    /**
     * Holds one row per right, in bookRightList order; getTotal and getPlaceJson both read the
     * rows back by position.
     */
    private LinearLayout listContiner;

    private Intent intent;

    // 前一个界面传进来的参数
    private String cp_id;
    private String property_d9d;
    private String begin_date;
    private String place;
    private String male_persons;
    private String female_persons;
    private String elder_persons;
    private String child_persons;
    private boolean is_has_deformity;
    private boolean is_has_gravida;
    private String note;
    private String total;

    // 服务端返回的数据
    private List<BookRight> bookRightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the collection-booking layout; initPanel hides its end-time row and relabels its
        // fields.
        setContentView(R.layout.act_book_fetch_order);
        initActionBar("游玩类");

        this.listContiner = (LinearLayout) findViewById(R.id.list_continer);

        intent = getIntent();
        this.cp_id = intent.getStringExtra("cp_id");
        this.property_d9d = intent.getStringExtra("property_d9d");
        this.begin_date = intent.getStringExtra("begin_date");
        this.male_persons = intent.getStringExtra("male_persons");
        this.female_persons = intent.getStringExtra("female_persons");
        this.elder_persons = intent.getStringExtra("elder_persons");
        this.child_persons = intent.getStringExtra("child_persons");
        this.is_has_deformity = intent.getBooleanExtra("is_has_deformity", false);
        this.is_has_gravida = intent.getBooleanExtra("is_has_gravida", false);
        this.note = intent.getStringExtra("note");
        this.place = intent.getStringExtra("place");
        this.total = intent.getStringExtra("total");

        // The header is filled from the Intent fields before the asynchronous request, so it shows
        // even if the request fails.
        initPanel();

        requestBookRight();
    }

    private void initPanel() {
        // A play booking carries only a start time, so the end-time row is hidden.
        findViewById(R.id.end_time_layout).setVisibility(View.GONE);

        tv_place = (TextView) findViewById(R.id.consume_place);
        tv_time = (TextView) findViewById(R.id.consume_time);
        tv_count = (TextView) findViewById(R.id.consume_count);

        tv_place.setText(place);
        tv_time.setText(begin_date);
        tv_count.setText(total);

        ((TextView) findViewById(R.id.in_time_)).setText("开始时间：");
        ((TextView) findViewById(R.id.consume_count_)).setText("游玩人数：");
    }

    /**
     * Header views, assigned in initPanel and used only there.
     */
    private TextView tv_place;
    private TextView tv_time;
    private TextView tv_count;

    /**
     * GET with the same act the collection screen uses; the shop, property_d9d and start date
     * select which rights are returned.
     */
    private void requestBookRight() {

        RequestParams params = new RequestParams();

        params.put("act", "get_book_right_list");
        params.put("session_id", SharedPreferencesUtil.get(BookPlayOrderActivity.this, "sp_name_user_login", "session_id", ""));
        params.put("cp_id", cp_id);
        params.put("property_d9d", property_d9d);
        params.put("begin_date", begin_date);

        // Runs asynchronously; until it returns, the container is empty and ok() finds a total of
        // zero.
        NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                boolean hasError = GsonUtil.isResponseHasError(response);
                // A server-side error shows its message and adds no rows.
                if (hasError) {
                    String msg = GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(), msg);
                } else {
                    // 有效数据
                    bookRightList = GsonUtil.getListFromResponseData(response,
                            new TypeToken<List<BookRight>>() {
                            });
                    // An empty list replaces a missing one, so initListView can take its size
                    // without a null check.
                    if (bookRightList == null)
                        bookRightList = new ArrayList<BookRight>();

                    // View
                    initListView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure is reported with a toast and leaves the container empty.
                ToastUtil.showShort(getApplicationContext(), "领取失败");
            }
        });
    }

    private void initListView() {
        int count = bookRightList.size();
        for (int i = 0; i < count; i++) {

            // Uses the item_book_right row layout, which must provide right_name, right_count and
            // the right_num field that getTotal and getPlaceJson read back.
            View view = View.inflate(this,
                    R.layout.item_book_right, null);
            BookRight bookRight = bookRightList.get(i);

            TextView tvName = (TextView) view.findViewById(R.id.right_name);
            TextView tvCount = (TextView) view.findViewById(R.id.right_count);
            // 名字过长时截取前7个字符
            String name = bookRight.getName();
            // Names over seven characters are cut to their first seven plus "..."; for example, a
            // nine-character name keeps seven characters and gains the ellipsis.
            if (name.length() > 7) {
                name = name.substring(0, 7);
                name = name.concat("...");
            }
            tvName.setText(name);
            // Shows the two quantities separated by a slash; for example, 4 and 6 give "4/6".
            tvCount.setText(bookRight.getA_quantity() + "/" + bookRight.getQuantity());

            listContiner.addView(view);
        }
    }

    /**
     * 生成预订权益的json字符串
     *
     * @return [{"book_right_id":...,"number":...},...]
     */
    private String getPlaceJson() {
        // Every row is included with its typed text, blank ones too, in container order.
        List<Map<String, String>> list = new ArrayList<>();
        int count = listContiner.getChildCount();
        for (int i = 0; i < count; i++) {
            Map<String, String> map = new HashMap<>();
            View view = listContiner.getChildAt(i);
            // Row i is paired with right i, which requires the container to hold no more rows than
            // bookRightList has entries.
            BookRight bookRight = bookRightList.get(i);
            EditText num = (EditText) view.findViewById(R.id.right_num);

            map.put("book_right_id", bookRight.getRight_name_category_id());
            // The number is the raw text; for example, a single row holding 2 gives
            // [{"book_right_id":"5","number":"2"}].
            map.put("number", num.getText().toString());
            list.add(map);
        }

        // 生成Json字符串
        return GsonUtil.toJson(list);
    }

    /**
     * Sums each row's quantity as converted by StringUtil.string2Int; for example, rows with "2"
     * and "3" give 5. The sum is used only to decide whether anything was chosen.
     */
    private int getTotal() {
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
     * 具体业务处理
     * 预订
     */
    public void ok(View view) {

        // A sum below one, including the case with no rows at all, stops here with a toast.
        if (getTotal() < 1) {
            ToastUtil.showShort(BookPlayOrderActivity.this, "没有选择任何权益");
        } else {

            RequestParams params = new RequestParams();

            params.put("act", "book_for_play");
            params.put("session_id", SharedPreferencesUtil.get(BookPlayOrderActivity.this, "sp_name_user_login", "session_id", ""));
            params.put("cp_id", cp_id);
            // begin_date is sent as begin_time; this booking sends no end time and no
            // property_d9d.
            params.put("begin_time", begin_date);
            params.put("note", note);
            params.put("male_persons", male_persons);
            params.put("female_persons", female_persons);
            params.put("child_persons", child_persons);
            params.put("elder_persons", elder_persons);
            // The flags are sent as booleans and are false when the Intent lacked them.
            params.put("is_has_deformity", is_has_deformity);
            params.put("is_has_gravida", is_has_gravida);
            params.put("book_right_json", getPlaceJson());

            NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // 统一处理
                    bookResponse(response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Only a failed request is handled here: it shows a toast and leaves the
                    // screen open.
                    ToastUtil.showShort(getApplicationContext(), "预订失败");
                }
            });
        }

    }
}
