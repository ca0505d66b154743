/*
 * Lets the user pick local photos in two steps. A recursive scan of the DCIM and Pictures folders
 * groups .jpg, .jpeg and .png files by their folder. The grid first lists these albums. Tapping an
 * album swaps the same shown list to that album's photos and switches the adapter type, and back
 * returns to the album list. Selection lives in the adapter's selectedId map across albums. Photos
 * passed in count toward the limit but can't be toggled. "完成" returns only new picks, in album
 * scan order.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.SystemPhotosAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 从本机相册选择照片：先列出相册（DCIM、Pictures下含照片的文件夹），进入相册后点选照片，
 * 最多再选“limit”张；传入的“photoList”（已有的照片）显示为选中，不能取消，也不再返回；
 * “完成”把新选中的照片以“photoList”返回，长按照片查看大图
 */
public class SystemPhotosActivity extends BaseBussActivity {
	private GridView gridView;
	private SystemPhotosAdapter adapter;
	/**
	 * Keyed by folder path in scan order. Every list holds at least one photo, because an entry is
	 * only created when its first photo is found.
	 */
	private Map<String, List<FilePhotoBean>> albums = new LinkedHashMap<String, List<FilePhotoBean>>();
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place and then the
	 * adapter is notified, never replaced.
	 */
	private List<FilePhotoBean> shown = new ArrayList<FilePhotoBean>();
	/**
	 * After initData, the total number of selections allowed, held photos included.
	 */
	private int limit;
	/**
	 * Paths of the photos passed in; they stay selected and are never returned.
	 */
	private Set<String> held = new HashSet<String>();

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.club_sub_common_photos);
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		gridView = (GridView) findViewById(R.id.club_sub_common_photos_grid);
		btnSure = (Button) findViewById(R.id.common_title_btnSure);
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FilePhotoBean bean = shown.get(position);
				// Type 0 means the grid shows albums, so a tap opens that album; otherwise it
				// toggles a photo.
				if (adapter.getType() == 0) {
					showPhotos(bean.getId());
				} else {
					toggle(bean);
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter.getType() != 1) {
					return false;
				}
				Intent intent = new Intent(_context, SystemPhotosDetailActivity.class);
				// Photo name is its file path, prefixed with the file scheme for the detail
				// screen.
				intent.putExtra("path", "file://" + shown.get(position).getName());
				startActivity(intent);
				return true;
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<FilePhotoBean> photoList = new ArrayList<FilePhotoBean>();
				// Walks every album, not just the open one, because selections persist while
				// moving between albums.
				for (List<FilePhotoBean> photos : albums.values()) {
					for (FilePhotoBean photo : photos) {
						if (adapter.getSelectedId().containsKey(photo.getId()) && !held.contains(photo.getId())) {
							photoList.add(photo);
						}
					}
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("photoList", photoList);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// Missing "limit" means 0 new photos may be chosen.
		limit = getIntent().getIntExtra("limit", 0);
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		adapter = new SystemPhotosAdapter(_context, shown, R.layout.club_sub_common_photos_grid_item, false, options,
				imageLoader, AndroidUtil.dip2px(_context, 100));
		gridView.setAdapter(adapter);
		List<FilePhotoBean> photoList = (List<FilePhotoBean>) getIntent().getSerializableExtra("photoList");
		if (photoList != null) {
			for (FilePhotoBean photo : photoList) {
				// Keyed by name, which matches the path ids of scanned photos, so held photos show
				// as selected in their albums.
				held.add(photo.getName());
				adapter.getSelectedId().put(photo.getName(), photo.getName());
			}
		}
		// Example: limit 3 with 2 held gives 5, and since held entries occupy selectedId, 3 new
		// photos remain allowed.
		limit += held.size();
		showAlbums();
	}

	/** 收集dir下（含子文件夹）的照片，按所在文件夹分组 */
	private void scan(File dir) {
		// listFiles returns null for a missing or unreadable folder, which is simply skipped.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				scan(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				// Photos are grouped by their direct parent, so each subfolder becomes its own
				// album.
				List<FilePhotoBean> photos = albums.get(dir.getPath());
				if (photos == null) {
					photos = new ArrayList<FilePhotoBean>();
					albums.put(dir.getPath(), photos);
				}
				FilePhotoBean photo = new FilePhotoBean();
				// Id and name are both the full path, which is what toggle and the held check rely
				// on.
				photo.setId(file.getPath());
				photo.setName(file.getPath());
				photos.add(photo);
			}
		}
	}

	private void showAlbums() {
		tvTitleName.setText("相册");
		btnSure.setVisibility(View.GONE);
		shown.clear();
		for (Map.Entry<String, List<FilePhotoBean>> album : albums.entrySet()) {
			FilePhotoBean folder = new FilePhotoBean();
			folder.setId(album.getKey());
			folder.setName(new File(album.getKey()).getName());
			// First photo in scan order is the cover; get(0) is always valid here.
			folder.setPath(album.getValue().get(0).getName());
			folder.setCount(album.getValue().size());
			shown.add(folder);
		}
		adapter.setType(0);
		adapter.notifyDataSetChanged();
	}

	private void showPhotos(String album) {
		tvTitleName.setText(new File(album).getName());
		shown.clear();
		shown.addAll(albums.get(album));
		adapter.setType(1);
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void toggle(FilePhotoBean photo) {
		// Held photos can't be deselected.
		if (held.contains(photo.getId())) {
			return;
		}
		// A null from remove means the photo was not selected, so it is added unless the limit is
		// reached.
		if (adapter.getSelectedId().remove(photo.getId()) == null) {
			if (adapter.getSelectedId().size() >= limit) {
				AndroidUtil.showToastShort(_context, "最多选择" + limit + "张照片");
				return;
			}
			adapter.getSelectedId().put(photo.getId(), photo.getName());
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		btnSure.setVisibility(View.VISIBLE);
		// Count includes held photos, matching the adjusted limit.
		btnSure.setText("完成(" + adapter.getSelectedId().size() + "/" + limit + ")");
	}

	@Override
	public void onBackPressed() {
		if (adapter.getType() == 1) {
			showAlbums();
		} else {
			super.onBackPressed();
		}
	}
}
