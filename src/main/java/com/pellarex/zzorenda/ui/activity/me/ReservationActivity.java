/*
 * Builds the reservation screen as a row of tabs whose set comes from the server. onCreate binds
 * the TabHost to the local activity manager, shows a loading state and sends one request for three
 * dictionaries. The success handler passes the returned lists to initTabHost, which picks each
 * dictionary out by id and turns every recognised item of the reservation-type dictionary into a
 * tab hosting its own activity. Dictionary lists travel to those activities as intent extras. Tab
 * icons load through the inherited imageLoader with the options from initImageOption, and a custom
 * underline view marks the selected tab.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemBean;
import com.pellarex.zzorenda.bean.response.me.reservation.DictItemListBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.activity.me.reservation.CheckInActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.FetchActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.PlaceActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.PlayActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.RepastActivity;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.LogUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReservationActivity extends MyTabBaseActivity {

    /**
     * Starts empty; tabs are only added once the dictionary response has arrived.
     */
    private TabHost tabHost;
    /**
     * Built once in initImageOption and passed to every icon load in initTabHost.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reservation);
        initActionBar("预订");
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // Tabs here take an Intent as content, and TabHost only accepts that after being set up
        // with a LocalActivityManager.
        tabHost.setup(getLocalActivityManager());
        showDataLoad();
        // The request runs asynchronously, so the loading state shown just above stays until one
        // of its callbacks replaces it.
        requestDictData();
        // initTabHost reads options when loading icons, so they are built here in onCreate, ahead
        // of the response callback.
        initImageOption();
    }

    /**
     * 加载字典数据(三个字典一次请求)
     */
    private void requestDictData(){
        // The three ids go out as one comma-joined dict_ids value; the response entries are told
        // apart again by their dictionary id in initTabHost.
        String dictIds="20150513131411001023".concat(",").concat("20150513131411001056").concat(",").concat("20150513131411001004");
        RequestParams params=new RequestParams();
        params.put("act","get_dict_items");
        params.put("dict_ids",dictIds);
        NetUtil.HTTP_CLIENT.get(MainApplication.getURL().concat("/app/common"),params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // With no list returned the refresh button gets 10002, while each failure callback
                // below passes 10001.
                List<DictItemListBean> list=GsonUtil.getListFromResponseData(response,new TypeToken<List<DictItemListBean>>(){});
                if(list!=null){
                    // The loading toast is closed only on this path, just before the tabs are
                    // built.
                    closeDataToast();
                    initTabHost(list);
                }else{
                    showRefreshButton(10002, null);
                }
            }

            // Three onFailure overloads cover an error body read as plain text, as a JSON array or
            // as a JSON object; whichever form it takes, the screen ends with the same refresh
            // button.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onfail", responseString + "," + throwable);
                showRefreshButton(10001, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showRefreshButton(10001, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showRefreshButton(10001, null);
            }
        });
    }

    /**
     * 初始化切换标签
     * @param list
     */
    private void initTabHost(List<DictItemListBean> list){
        // If the same dictionary id appears twice, the later bean wins; any of the three stays
        // null when the response lacks it.
        DictItemListBean itemListBean=null,avoidListBean=null,dinnerListBean=null;
        String dictId;
        //按字典id筛选出各项字典内容
        for(DictItemListBean bean : list){
            dictId=bean.getDict_id();
            if("20150513131411001004".equals(dictId)){  //预订类型
                itemListBean=bean;
            }else if("20150513131411001056".equals(dictId)){
                avoidListBean=bean;
            }else if("20150513131411001023".equals(dictId)){
                dinnerListBean=bean;
            }
        }
        // Without the reservation-type dictionary no tab is built and no refresh button is shown,
        // so the screen stays empty after the loading toast has closed.
        if(itemListBean!=null) {
            String dictItemId, indicator;
            Intent intent=null;
            // Each known item becomes one tab. Its name is both the indicator text and the tab tag, so
            // two items with the same name give two tabs with the same tag.
            for (DictItemBean item : itemListBean.getItems()) {
                dictItemId = item.getDict_id();
                indicator = item.getName();
                if ("DITEM000000000000540".equals(dictItemId)) {
                    intent = new Intent(this, FetchActivity.class);
                } else if ("DITEM000000000000541".equals(dictItemId)) {
                    intent = new Intent(this, RepastActivity.class);
                    // Only the RepastActivity tab gets the avoid list, which is null when that
                    // dictionary was absent.
                    intent.putExtra("avoid",avoidListBean);
                } else if ("DITEM000000000000542".equals(dictItemId)) {
                    intent = new Intent(this, CheckInActivity.class);
                } else if ("DITEM000000000000543".equals(dictItemId)) {
                    intent = new Intent(this, PlaceActivity.class);
                } else if ("DITEM000000000000544".equals(dictItemId)) {
                    intent = new Intent(this, PlayActivity.class);
                } else {
                    // Items whose id matches none of the five known ids get no tab; every other
                    // branch assigns a fresh intent, so a previous item's intent is never reused.
                    continue;
                }
                // Every tab gets the dinner list, possibly null, and the whole reservation-type
                // bean rather than just its own item.
                intent.putExtra("dinner",dinnerListBean);
                //传数据
                intent.putExtra("bean", itemListBean);
                // A failure while inflating the indicator or adding the tab is logged and only
                // that item is skipped; the loop goes on with the next.
                try {
                    View indtor = View.inflate(ReservationActivity.this, R.layout.common_txt_img, null);
                    TextView tv = (TextView) indtor.findViewById(R.id.common_tab_name);
                    ImageView img = (ImageView) indtor.findViewById(R.id.common_tab_icon);
                    tv.setText(indicator);
                    // The icon loads asynchronously; an empty or failing URL shows the error
                    // drawable set in initImageOption.
                    imageLoader.displayImage(item.getIcon_url(), img, options, new SimpleImageLoadingListener());
                    tabHost.addTab(tabHost.newTabSpec(indicator).setIndicator(indtor).setContent(intent));
                } catch (Exception e) {
                    LogUtil.e("addTabSpec", String.valueOf(e));
                }
            }
            // The change listener is only registered further down, so selecting tab 0 fires
            // nothing and the first underline has to be shown by hand.
            tabHost.setCurrentTab(0);
            //首个标签显示下划线
            final TabWidget tabWidget = tabHost.getTabWidget();
            // With no tab added, getChildTabViewAt(0) has no view to search, so the underline is
            // skipped.
            View view = tabWidget.getChildTabViewAt(0);
            if (view != null) {
                View underline = view.findViewById(R.id.tab_underline);
                underline.setVisibility(View.VISIBLE);
            }
            //切换标签时的动作
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // Hiding every underline first leaves exactly one visible, the current tab's,
                    // after each change.
                    for (int i = 0; i < tabWidget.getTabCount(); i++) {// 隐藏所有标签的下划线
                        View view = tabWidget.getChildTabViewAt(i);
                        View underline = view.findViewById(R.id.tab_underline);
                        underline.setVisibility(View.GONE);
                    }
                    // 当前选中的标签显示下划线
                    View currentView = tabHost.getCurrentTabView();
                    View underline = currentView.findViewById(R.id.tab_underline);
                    underline.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 设置图片加载参数
     */
    private void initImageOption(){
        // An empty URI and a failed load both fall back to the same error image; images are cached
        // in memory and on disc, left unscaled and faded in over 100 ms.
        options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.club_photo_download_error)
                    .showImageOnFail(R.drawable.club_photo_download_error)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.NONE)
                    // 使用RGB_565则不支持透明图片
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(100)).build();
    }
}
