/*
 * Loads the bookable rights for one shop and collection date, lets the user enter a quantity
 * against each, then submits a collection booking. onCreate reads the shop id, date, property_d9d
 * and place from the launching Intent, fills the header, and calls requestBookRight. Its GET reply
 * fills bookRightList and drives initListView, which inflates one row per right into the
 * container. ok is the confirm handler: it walks the container's rows, pairs each filled quantity
 * field with the right at the same index in bookRightList, and POSTs the result as JSON. Both
 * requests go to the same member-centre endpoint and are told apart by the act parameter.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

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
 * 领用券预订界面
 *
 */
public class BookFetchOrderActivity extends MyBaseActivity {

    /**
     * Container that receives one inflated row per right; ok() relies on its child order to map
     * rows back to bookRightList.
     */
    private LinearLayout scrollView; // 权益列表
    private TextView consumePlace; // 预订店的名字
    private TextView consumeTime; // 预订时间

    // 前一个界面传进来的参数
    private String cp_id;
    private String begin_date;
    private String propertyD9d;
    private String place;
    /**
     * Null until the GET reply arrives. After that it is never null, since an absent list is
     * replaced by an empty one, and its index i matches the container's child i.
     */
    private List<BookRight> bookRightList; // 服务端返回的权益列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_fetch_order);
        initActionBar("领用类");

        scrollView = (LinearLayout) findViewById(R.id.list_continer);
        consumePlace = (TextView) findViewById(R.id.consume_place);
        consumeTime = (TextView) findViewById(R.id.consume_time);
        // The shared layout also carries an end time and a head count; this screen books a single
        // collection time, so both are hidden.
        findViewById(R.id.end_time_layout).setVisibility(View.GONE);
        findViewById(R.id.people_amount).setVisibility(View.GONE);

        // 固定的字段
        ((TextView) findViewById(R.id.in_time_)).setText("领取时间：");

        // 得到前一个界面传进来的变量
        cp_id = getIntent().getStringExtra("cp_id");
        // Any of these four extras is null if the caller did not supply it; they are shown and
        // sent exactly as received.
        begin_date = getIntent().getStringExtra("begin_date");
        propertyD9d = getIntent().getStringExtra("property_d9d");
        place = getIntent().getStringExtra("place");

        // 设置默认界面
        consumePlace.setText(place);
        consumeTime.setText(begin_date);

        // 下载数据
        requestBookRight();
    }

    private void requestBookRight() {

        RequestParams params = new RequestParams();

        params.put("act", "get_book_right_list");
        // The session id comes from the login preferences and defaults to an empty string when
        // none is stored.
        params.put("session_id", SharedPreferencesUtil.get(BookFetchOrderActivity.this, "sp_name_user_login", "session_id", ""));
        params.put("cp_id", cp_id);
        params.put("property_d9d", propertyD9d);
        params.put("begin_date", begin_date);

        // Asynchronous GET: the handler runs later, so until it completes the list is unfilled and
        // ok() finds no rows.
        NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // A reply that arrives but carries a server-side error is reported with the
                // server's message and builds no rows.
                boolean hasError = GsonUtil.isResponseHasError(response);
                if (hasError) {
                    String msg = GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(), msg);
                } else {
                    // 有效数据
                    bookRightList = GsonUtil.getListFromResponseData(response,
                            new TypeToken<List<BookRight>>() {
                            });
                    // Replacing a null list with an empty one lets initListView call size()
                    // safely; an empty list just adds no rows.
                    if (bookRightList == null)
                        bookRightList = new ArrayList<BookRight>();

                    // View
                    initListView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a transport or HTTP failure this only shows a toast, and the row container
                // stays empty.
                ToastUtil.showShort(getApplicationContext(), "领取失败");
            }
        });
    }

    private void initListView() {
        // Rows are appended, not replaced, so running this twice would add duplicate rows and
        // shift the index pairing used in ok().
        int count = bookRightList.size();
        for (int i = 0; i < count; i++) {
            BookRight bookRights = bookRightList.get(i);

            // Each row comes from the three-column item layout, which must hold right_name,
            // right_count and the right_num input that ok() reads.
            View view = View.inflate(this, R.layout.item_book_right_3col, null);

            TextView tvName = (TextView) view.findViewById(R.id.right_name);
            TextView tvCount = (TextView) view.findViewById(R.id.right_count);

            // 名字过长时截取前7个字符
            String name = bookRights.getName();
            // Names longer than seven characters keep their first seven plus an ellipsis; for
            // example, "abcdefghij" shows as "abcdefg...".
            if (name.length() > 7) {
                name = name.substring(0, 7);
                name = name.concat("...");
            }
            tvName.setText(name);
            // Shows the two quantities joined by a slash; for example, 3 and 10 display as "3/10".
            tvCount.setText(bookRights.getA_quantity() + "/" + bookRights.getQuantity());

            scrollView.addView(view);
        }
    }


    /**
     * The View argument is not used; everything is read from the row container and bookRightList.
     */
    public void ok(View view) {

        List<Map<String, String>> bookList = new ArrayList<>();
        // Row i is taken to belong to bookRightList item i, which holds because initListView adds
        // exactly one row per item, in list order.
        int count = scrollView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = scrollView.getChildAt(i);
            EditText editText = (EditText) child.findViewById(R.id.right_num);

            String rightNum = editText.getText().toString();
            // Rows left blank, as judged by StringUtil.isEmpty, are skipped, so only rights with
            // an entered quantity are sent, and the number goes out as typed text.
            if (!StringUtil.isEmpty(rightNum)) {
                Map<String, String> book = new HashMap<>();
                // Each entry is keyed by the right's category id; once serialised this gives, for
                // example, [{"book_right_id":"5","number":"2"}].
                book.put("book_right_id", bookRightList.get(i).getRight_name_category_id());
                book.put("number", rightNum);
                bookList.add(book);
            }
        }

        // When no row is filled, including when the list never loaded, the method stops here
        // without sending any request.
        if (bookList.size() == 0) {
            ToastUtil.showShort(getApplicationContext(), "您没有选择任何权益");

        } else {

            RequestParams params = new RequestParams();
            params.put("act", "book_for_get");
            params.put("session_id", SharedPreferencesUtil.get(getApplicationContext(), "sp_name_user_login", "session_id", ""));
            params.put("cp_id", cp_id);
            // The date received as begin_date is sent under the key begin_time for this booking
            // action.
            params.put("begin_time", begin_date);
            // Map列表转成json字符串
            params.put("book_right_json", GsonUtil.toJson(bookList));

            NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    boolean hasError = GsonUtil.isResponseHasError(response);
                    if (hasError) {
                        String msg = GsonUtil.getResponseErrorMsg(response);
                        ToastUtil.showShort(getApplicationContext(), msg);
                    } else {
                        // 预订成功,退出
                        ToastUtil.showShort(getApplicationContext(), "预订成功");
                        // The activity closes only on a success reply, so after a server error the
                        // entered quantities stay in place and the user can retry.
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.showShort(getApplicationContext(), "预订失败");
                }
            });
        }
    }

}
