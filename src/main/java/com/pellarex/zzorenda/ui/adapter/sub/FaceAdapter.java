/*
 * Builds one page of the face panel with 21 square cells. The first 20 show faces in FaceUtil's
 * map order, starting at this page's offset, and the last shows the delete key.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.FaceUtil;

/**
 * 表情面板的一页：20个表情，第21格（位置20）为删除键
 */
public class FaceAdapter extends BaseAdapter {
	private static final int PAGE_SIZE = 20;
	private Context context;
	private Object[] faces;
	private int page;

	public FaceAdapter(Context context, int page) {
		this.context = context;
		this.page = page;
		this.faces = FaceUtil.getFaceMap().values().toArray();
	}

	@Override
	public int getCount() {
		return PAGE_SIZE + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 20 is the delete key and has no item. Other positions index page*20+position,
		// so page 0, position 5 is the sixth face.
		return position == PAGE_SIZE ? null : faces[page * PAGE_SIZE + position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Cells are 32dp square; the size is set once at creation and kept when a cell is
			// reused.
			int size = AndroidUtil.dip2px(context, 32);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		imageView.setImageResource(position == PAGE_SIZE ? R.drawable.face_del : (Integer) getItem(position));
		return imageView;
	}
}
