/*
 * Shows a copy of the "selectedList" photos in a ViewPager starting at "selectedItem", with the
 * title as position/total. The delete button removes the current photo and records it. Every
 * finish, including back, returns the removed photos as "cancelList" with RESULT_OK.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.SystemPhotosPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览待发送的照片（“selectedList”，从第“selectedItem”张起），“删除”去掉当前照片；
 * 返回时以“cancelList”交回删除的照片
 */
public class SystemPhotosPreviewActivity extends BaseBussActivity {
	private ViewPager viewPager;
	private List<FilePhotoBean> photos;
	private ArrayList<FilePhotoBean> cancelList = new ArrayList<FilePhotoBean>();

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.club_sub_common_photos_preview);
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		viewPager = (ViewPager) findViewById(R.id.vp_photo);
		btnSure = (Button) findViewById(R.id.common_title_btnSure);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		// Copied so that removals don't touch the list that came in the Intent.
		photos = new ArrayList<FilePhotoBean>((List<FilePhotoBean>) bundle.getSerializable("selectedList"));
		// "selectedItem" must be a decimal string; null or non-numeric text makes parseInt throw.
		showPhotos(Integer.parseInt(bundle.getString("selectedItem")));
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvTitleName.setText((position + 1) + "/" + photos.size());
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = viewPager.getCurrentItem();
				// Example: with 3 photos, deleting index 2 leaves 2, and min(2, 1) shows index 1;
				// deleting the last one finishes the screen.
				cancelList.add(photos.remove(position));
				if (photos.isEmpty()) {
					finish();
				} else {
					showPhotos(Math.min(position, photos.size() - 1));
				}
			}
		});
	}

	private void showPhotos(int position) {
		// A new adapter is set each time so the pager drops the removed page.
		viewPager.setAdapter(new SystemPhotosPreviewAdapter(_context, photos, R.layout.club_system_photo_pageview_item,
				options, imageLoader));
		viewPager.setCurrentItem(position);
		tvTitleName.setText((position + 1) + "/" + photos.size());
	}

	/**
	 * Overridden so every exit path, back included, hands back cancelList.
	 */
	@Override
	public void finish() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("cancelList", cancelList);
		setResult(RESULT_OK, new Intent().putExtras(bundle));
		super.finish();
	}
}
