/*
 * Shows an AMap 2D map and, if the "mapBean" extra is present, places a titled marker on that
 * point with its info window open and centres the camera on it. The activity forwards its
 * lifecycle calls to the MapView, which the map SDK needs for the view to work.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.map.MapBean;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;

/**
 * 地图：显示传入的一个地点（Intent的"mapBean"），为空时只显示地图
 */
public class MapActivity extends BaseBussActivity {
	private MapView mapView;
	private AMap aMap;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.map_view);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(false);
		mapView = (MapView) findViewById(R.id.map_fm_home);
		// MapView must receive onCreate with the saved state before getMap is used in initData.
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
		aMap = mapView.getMap();
		MapBean mapBean = (MapBean) getIntent().getSerializableExtra("mapBean");
		if (mapBean != null) {
			// LatLng takes latitude first, while MapBean stores longitude first.
			LatLng latLng = new LatLng(mapBean.getLatitude(), mapBean.getLongitude());
			// Anchor (0.5, 0.5) centres the icon on the point, and showInfoWindow displays the
			// name right away.
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(mapBean.getName())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location))).showInfoWindow();
			// The bounds contain only the single point, with 10 as padding, so this centres the
			// camera on it.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(latLng).build(), 10));
		}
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
		mapView.onDestroy();
	}
}
