/*
 * Shows the house styles open for a check-in booking and submits how many rooms of each the member
 * wants. onCreate copies the booking details from the intent into fields, fills the summary views
 * and starts requestData, whose response becomes one row per style in listContiner via initList.
 * ok then reads the count typed into each row: getTotalNum rejects a booking with no rooms, and
 * getSelectHouseJson pairs each row with the buildingBeanList entry at the same index to build the
 * selected_house_json sent with the book_for_live request.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.CheckinBuildingBean;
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

public class BookCheckinOrderActivity extends MyBaseActivity {

    private Intent intent;
    private TextView placetv,intv,outtv,numtv;
    /**
     * Booking details from the previous screen; each is null if its extra was not supplied, and
     * all are sent on unchanged in the requests.
     */
    private String cp_id,book_right_id,begin_date,end_date,male_persons,female_persons,elder_persons,
            child_persons,note,place,total;
    /**
     * Read with false as default and sent as 1 or 0 in ok.
     */
    private boolean is_has_deformity,is_has_gravida;
    /**
     * Row i of listContiner is built from element i of this list, and getSelectHouseJson depends
     * on that alignment.
     */
    private List<CheckinBuildingBean> buildingBeanList;
    /**
     * Holds only the rows added by initList, so once the response has arrived its child count
     * equals the list size.
     */
    private LinearLayout listContiner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_checkin_list);
        initActionBar("入住类");
        listContiner= (LinearLayout) findViewById(R.id.list_continer);

        intent=getIntent();
        cp_id=intent.getStringExtra("cp_id");
        book_right_id=intent.getStringExtra("book_right_id");
        begin_date=intent.getStringExtra("begin_date");
        end_date=intent.getStringExtra("end_date");
        male_persons=intent.getStringExtra("male_persons");
        female_persons=intent.getStringExtra("female_persons");
        elder_persons=intent.getStringExtra("elder_persons");
        child_persons=intent.getStringExtra("child_persons");
        is_has_deformity=intent.getBooleanExtra("is_has_deformity",false);
        is_has_gravida=intent.getBooleanExtra("is_has_gravida", false);
        note=intent.getStringExtra("note");
        place=intent.getStringExtra("place");
        total=intent.getStringExtra("total");

        initFoo();

        requestData();

        ViewGroup vgTitle=(ViewGroup)findViewById(R.id.table_title);
        vgTitle.removeAllViews();
        // The layout's header row is replaced right away with the four-column variant, before any
        // rows arrive.
        vgTitle.addView(View.inflate(this,R.layout.common_book_table_title_4col,null));
    }

    private void initFoo() {
        placetv= (TextView) findViewById(R.id.consume_place);
        intv= (TextView) findViewById(R.id.consume_time);
        outtv= (TextView) findViewById(R.id.end_time);
        numtv= (TextView) findViewById(R.id.consume_count);
        placetv.setText(place);
        intv.setText(begin_date);
        outtv.setText(end_date);
        numtv.setText(total);
    }

    private void requestData(){
        RequestParams params=new RequestParams();
        params.put("act","get_house_style_list");
        params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id",""));
        params.put("cp_id",cp_id);
        params.put("book_right_id",book_right_id);
        // The dates go out as begin_time and end_time, the same keys ok uses when booking.
        params.put("begin_time",begin_date);
        params.put("end_time",end_date);

        NetUtil.HTTP_CLIENT.get(domain.concat("/app/member/my/center"),params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean hasErrorMsg=GsonUtil.isResponseHasError(response);
                if(hasErrorMsg){
                    String msg=GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(),msg);
                }else{
                    buildingBeanList= GsonUtil.getListFromResponseData(response,new TypeToken<List<CheckinBuildingBean>>(){});
                    // A missing list becomes empty, so initList adds no rows and ok later stops at
                    // the no-rooms check.
                    if(buildingBeanList==null) buildingBeanList=new ArrayList<>();
                    initList();
                }
            }
        });

    }

    private void initList() {
        for(int i=0;i<buildingBeanList.size();i++){
            CheckinBuildingBean bean=buildingBeanList.get(i);
            View itemView=View.inflate(this,R.layout.item_book_right,null);
            TextView tvBuildingName=(TextView)itemView.findViewById(R.id.right_name);
            TextView tvHouseStyleName=(TextView)itemView.findViewById(R.id.right_count);
            TextView tvOrientation=(TextView)itemView.findViewById(R.id.right_orientation);
            tvOrientation.setVisibility(View.VISIBLE);
            tvBuildingName.setText(bean.getBuilding_name());
            tvHouseStyleName.setText(bean.getHouse_style_name());
            tvOrientation.setText(bean.getOrientations_name());
            // Rows are appended in list order, which keeps row index and list index aligned.
            listContiner.addView(itemView);
        }
    }

    /**
     * Adds string2Int of every row's count field; rows holding 2, 0 and 1 give 3. Unlike
     * getSelectHouseJson, rows under 1 are not filtered out here.
     */
    private int getTotalNum(){
        int total=0;
        int childCount=listContiner.getChildCount();
        for(int i=0;i<childCount;i++){
            View itemView=listContiner.getChildAt(i);
            EditText et=(EditText)itemView.findViewById(R.id.right_num);
            String numStr=et.getText().toString();
            int num=StringUtil.string2Int(numStr);
            total+=num;
        }
        return total;
    }

    private String getSelectHouseJson(){
        List<Map<String,String>> houseList=new ArrayList<>();
        int childCount=listContiner.getChildCount();
        for(int i=0;i<childCount;i++){
            View itemView=listContiner.getChildAt(i);
            EditText et=(EditText)itemView.findViewById(R.id.right_num);
            String numStr=et.getText().toString();
            int num=StringUtil.string2Int(numStr);
            // Rows with a count under 1 are left out, so counts 2, 0 and 1 give two entries, for
            // the first and third styles.
            if(num>=1) {
                CheckinBuildingBean bean = buildingBeanList.get(i);
                Map<String, String> map = new HashMap<>();
                // The style id is taken from getHs_list_id, and the count is sent as a string such
                // as "2".
                map.put("hs_style_id", bean.getHs_list_id());
                map.put("number", String.valueOf(num));
                houseList.add(map);
            }
        }

        return GsonUtil.toJson(houseList);
    }

    public void ok(View view) {
        int numTotal=getTotalNum();
        // A total under 1 ends here with a toast, and no request is sent.
        if(numTotal<1){
            ToastUtil.showShort(this,"没有预订任何房间");
            return;
        }

        RequestParams params=new RequestParams();
        params.put("act","book_for_live");
        params.put("session_id", SharedPreferencesUtil.get(this, "sp_name_user_login", "session_id", ""));
        params.put("cp_id",cp_id);
        params.put("begin_time",begin_date);
        params.put("end_time",end_date);
        params.put("book_right_id",book_right_id);
        params.put("note",note);
        params.put("male_persons",male_persons);
        params.put("female_persons",female_persons);
        params.put("elder_persons",elder_persons);
        params.put("child_persons",child_persons);
        params.put("is_has_deformity", is_has_deformity?1:0);
        params.put("is_has_gravida",is_has_gravida?1:0);
        String housesJson=getSelectHouseJson();
        params.put("selected_house_json",housesJson);
        // Same endpoint as requestData, but posted with the book_for_live action; a response with
        // no error shows a success toast and closes the screen, otherwise the server's message is
        // shown and the screen stays open.
        NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"),params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean hasErrorMsg=GsonUtil.isResponseHasError(response);
                if(hasErrorMsg){
                    String msg=GsonUtil.getResponseErrorMsg(response);
                    ToastUtil.showShort(getApplicationContext(),msg);
                }else{
                    ToastUtil.showShort(getApplicationContext(),"预订成功");
                    finish();
                }
            }
        });
    }
}
