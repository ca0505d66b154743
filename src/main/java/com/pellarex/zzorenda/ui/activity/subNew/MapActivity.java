/*
 * Shows server-supplied places as markers on an AMap 2D map and fits the camera around them. The
 * MapView is created in setCustomLayout with the saved state, and its resume, pause, save and
 * destroy callbacks are forwarded from the matching activity methods, as the map view needs.
 * initData takes the map from the view and queues the TT_MAP request. A successful reply goes
 * through setDataToView, which adds one marker per entry and widens the camera bounds as it goes.
 */
package com.pellarex.zzorenda.ui.activity.subNew;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.map.DataMapBean;
import com.pellarex.zzorenda.bean.response.map.NewMapBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;

import java.util.HashMap;
import java.util.List;

public class MapActivity extends BaseBussActivity {

    private MapView mapView;
    /**
     * Taken from mapView only once, in initData, and reused by every marker added later.
     */
    private AMap aMap;

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.map_view);
        _context = this;
        this.setActivityName(_context);
        setDisplayTitle(true);
        setOpenDataToast(false);
        mapView = (MapView) findViewById(R.id.map_fm_home);
        // The view must get onCreate with the saved state before getMap is called in initData.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        requestMapData();
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        mapView.onDestroy();
    }

    /**
     * 请求数据
     */
    private void requestMapData() {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "get_map_xy_list");// 动作

        Task task = new Task(TaskType.TT_MAP, hm);
        TaskService.newTask(task);
    }

    /*****************************************************************************************
     * 后台数据相关
     *****************************************************************************************/
    @Override
    public void getBackData(Object... params) {
        // Only TT_MAP is handled. A response code of 10000 carries a DataMapBean in params[2],
        // 10001 and 10002 show a network toast, 10003 shows the message string in params[2], and
        // any other code does nothing.
        super.getBackData(params);
        // 第一个参数为请求的类型
        int Type = (int) params[0];
        // 第二个参数为请求的返回code
        int RespCode = (int) params[1];
        switch (Type) {
            case TaskType.TT_MAP:
                switch (RespCode) {
                    case 10000:// 正常返回
                        DataMapBean bean = (DataMapBean) params[2];
                        setDataToView(bean);
                        break;
                    // 其他代码
                    case 10001:
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10002:
                        AndroidUtil.showToastShort(_context, "您的网络不给力~");
                        break;
                    case 10003:
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * 显示数据到地图上
     */
    private void setDataToView(DataMapBean bean) {
        List<NewMapBean> list = bean.getList();
        // A new builder for each pass, so the camera fits only this response's points and not
        // those of an earlier pass.
        boundsBuilder = new LatLngBounds.Builder();
        for (NewMapBean SubBean : list) {
            double longitude = SubBean.getLongitude();   //经度
            double latitude = SubBean.getLatitude();  //纬度


            // LatLng takes latitude first, so the two values go in the reverse order of how they
            // were read.
            LatLng latLng = new LatLng(latitude, longitude);
            addMarkersToMap(SubBean.getDisplay_name(), latLng, SubBean.getDsc());
        }
    }

    /**
     * Holds only the most recently added marker, and each call replaces it.
     */
    private Marker marker;

    /**
     * Collects every point added in the current setDataToView pass.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(String markTitle, LatLng latLng, String dsc) {

        // An anchor of 0.5, 0.5 puts the icon's center on the point. The snippet carries the
        // description shown in the info window.
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .title(markTitle)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location))
                .snippet(dsc)
                .draggable(true)
                .period(10));//设置刷新的间隔
        // Each new marker opens its own info window.
        marker.showInfoWindow();//展示window,

        // The bounds grow with each marker and keep 10 px padding. The camera moves once per
        // marker, so after the loop it fits every point.
        LatLngBounds bounds = boundsBuilder
                .include(latLng)
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));


    }

}
