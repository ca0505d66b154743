/*
 * Shows a half-screen, two-level picker in which a city wheel drives a wheel of that city's
 * places, built from the ConsumePlaceBean list passed as "data". parseAdapterData flattens the
 * list into parallel name arrays and a lookup map, and then initCityWheelView sets up the wheels.
 * selectPlace returns the city name, the place name and the place's cp_id in the launching intent.
 */
package com.pellarex.zzorenda.ui.activity.me.reservation.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.ConsumePlaceBean;
import com.pellarex.zzorenda.bean.response.me.reservation.ConsumePlaceItemBean;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class PlaceWheelDialogActivity extends MyBaseActivity {

	private WheelView city;
	private WheelView place;

	private String[] cityArray;
	/**
	 * placeArray[i] holds the place names of cityArray[i], in list order.
	 */
	private String[][] placeArray;
	private Intent intent;

	/**
	 * True while the city wheel is scrolling, so that place updates wait until it stops.
	 */
	private boolean scrolling;
	/**
	 * City index and place name (keyed as "index/name") to cp_id. If a key appears more than once, the last one parsed wins.
	 */
	private Map<String, String> cp = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_wheel_place);

		city = (WheelView) findViewById(R.id.wheel_city);
		place = (WheelView) findViewById(R.id.wheel_place);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.width = metric.widthPixels;
		windowParams.height = metric.heightPixels / 2;
		getWindow().setAttributes(windowParams);

		parseAdapterData();

	}

	private ArrayList<ConsumePlaceBean> data;

	private void parseAdapterData() {
		intent = getIntent();
		data = intent.getExtras().getParcelableArrayList("data");
		if (data == null) {
			data = new ArrayList<ConsumePlaceBean>();
		}
		// Both arrays are indexed by city, and the wheels and the cp keys rely on that shared
		// index.
		placeArray = new String[data.size()][];
		cityArray = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			ConsumePlaceBean bean = data.get(i);
			List<ConsumePlaceItemBean> itemList = bean.getList();
			String cityName = bean.getOrg_name();
			// A city with no places still gets an empty row, so the indexes stay aligned.
			if (itemList == null) {
				itemList = new ArrayList<ConsumePlaceItemBean>();
			}
			cityArray[i] = cityName;
			placeArray[i] = new String[itemList.size()];
			for (int j = 0; j < itemList.size(); j++) {
				ConsumePlaceItemBean item = itemList.get(j);
				placeArray[i][j] = item.getName();
				// The city index is part of the key, so the same place name under two cities maps
				// to separate ids.
				cp.put(i + "/" + item.getName(), item.getCp_id());
			}
		}

		initCityWheelView();
	}

	private void initCityWheelView() {

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cityArray);

		adapter.setTextSize(18);
		city.setViewAdapter(adapter);

		// With no cities, the place wheel is left without an adapter.
		if (placeArray != null && placeArray.length > 0) {
			updatePlace(0);
		}

		city.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changes made outside a scroll update the places at once; changes during a scroll
				// are left to onScrollingFinished, so the place wheel is rebuilt once per scroll.
				if (!scrolling) {
					updatePlace(newValue);
				}
			}
		});

		city.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// Rebuilds the places for the city where the wheel stopped.
				updatePlace(city.getCurrentItem());
			}
		});

		city.setCurrentItem(0);
	}

	/**
	 * 
	 * 更新区县
	 * 
	 * @param index
	 *            市的下标
	 */
	private void updatePlace(int index) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, placeArray[index]);

		adapter.setTextSize(18);
		place.setViewAdapter(adapter);
		// Starts at the middle place; for example, 5 places select index 2, and 0 places select
		// index 0.
		place.setCurrentItem(placeArray[index].length / 2);
	}

	public void selectPlace(View view) {
		int cityIndex = city.getCurrentItem();
		int placeIndex = place.getCurrentItem();

		// Handles an empty city list and a city with no places; in either case the dialog stays
		// open without a result.
		if (cityIndex >= cityArray.length || placeIndex >= placeArray[cityIndex].length) {
			return;
		}
		String scity = cityArray[cityIndex];
		String splace = placeArray[cityIndex][placeIndex];

		intent.putExtra("city", scity);
		// Looked up with the same index/name key that parseAdapterData built.
		intent.putExtra("cp_id", cp.get(cityIndex + "/" + splace));
		intent.putExtra("place", splace);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void cancelSelect(View view) {
		// The caller ignores cancelled results and keeps its previous place.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

}
