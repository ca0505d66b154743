/*
 * Shows the photos chosen for upload as a grid of local-file thumbnails and opens the preview
 * activity at the tapped photo. dealView inflates a new cell on every call without reusing
 * convertView. It loads the bean's name as a file URI through the shared ImageLoader instance and
 * attaches a click listener that passes the whole list and the position to the preview.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.ui.activity.sub.SystemPhotosPreviewActivity;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class UploadConfigAdapter extends BaseInfoAdapter<FilePhotoBean> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String pr = "file://";

	public UploadConfigAdapter(Context context, List<FilePhotoBean> _List,
			int itemLayout,  DisplayImageOptions options) {
		super(context, _List, itemLayout);
		this.options = options;
	}

	@Override
	public View dealView(final Context context,
						 List<FilePhotoBean> _List, int itemLayout, final int position,
						 View convertView) {
		View view = LayoutInflater.from(context).inflate(itemLayout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.club_sub_mybaby_config_grid_item_img);
		FilePhotoBean bean = (FilePhotoBean) getItem(position);
		String path = bean.getName();
		imageView.setVisibility(View.VISIBLE);
		imageLoader.displayImage(pr + (path == null ? "" : path), imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看图片
				Intent intent = new Intent(_Context, SystemPhotosPreviewActivity.class);
				Bundle bundle = new Bundle();
				// The whole list is sent and the start index goes as a string, e.g. "3" for the
				// fourth photo; the cast needs the list to be serializable at runtime.
				bundle.putSerializable("selectedList", (Serializable)get_List());
				bundle.putString("selectedItem", position + "");
				// The adapter's context must be a FragmentActivity for the cast below, and the
				// result comes back under request code 30.
				intent.putExtras(bundle);
				((FragmentActivity) _Context).startActivityForResult(intent, 30);
			}
		});
		return view;
	}

}
