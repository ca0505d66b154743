package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

//[Android-universal-image-loader]相册适配器
public class SystemPhotosAdapter extends BaseInfoAdapter<FilePhotoBean> {

	private ImageLoader imageLoader;
	private String pr = "file://";
	private DisplayImageOptions options;
	/**
	 * Only the keys are read: a photo counts as selected when its id is a key. getSelectedId hands
	 * out this same map, so changes made through it show on the next redraw.
	 */
	private HashMap<String, String> selectedId;//选中的ID，用于判断是否选中，选中显示在child上
	private int height;
	/**
	 * Left at its default of 0, cells render in folder style until setType(1) is called; any other
	 * value leaves a recycled cell's views as they were.
	 */
	private int type;//显示的类型:[0:相册文件夹显示样式],[1:图片显示样式]

	public SystemPhotosAdapter(Context context,
							   List<FilePhotoBean> _List, int itemLayout, boolean isDoubleLine,
							   DisplayImageOptions options, ImageLoader imageLoader, int height) {
		super(context, _List, itemLayout, isDoubleLine);
		this.options = options;
		this.imageLoader = imageLoader;
		this.height = height;
		selectedId = new HashMap<String, String>();
	}

	@Override
	public View dealView(Context context,
						 List<FilePhotoBean> _List, int itemLayout, final int position, View convertView) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(itemLayout, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		FilePhotoBean bean = (FilePhotoBean) getItem(position);
		// In photo style the name is the file path to load; in folder style it is only the label
		// text.
		String path = bean.getName();
		if (type == 1) {
			vh.iconImg.setImageResource(R.drawable.select_img_pressed);
			// For example, with ids "7" and "9" as keys, only those two cells show the tick icon
			// and the tinted ground view.
			if (selectedId.containsKey(bean.getId())) {
				vh.groundImg.setVisibility(View.VISIBLE);
				vh.iconImg.setVisibility(View.VISIBLE);
			} else {
				vh.groundImg.setVisibility(View.GONE);
				vh.iconImg.setVisibility(View.GONE);
			}
			vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The name and count strip is hidden here and shown again in folder style, because a
			// recycled cell may switch styles.
			vh.ll_tv.setVisibility(View.GONE);
			if (imageLoader != null) {
				// If display throws, the exception is swallowed and a garbage collection is
				// requested, so the cell is still returned.
				try {
					imageLoader.displayImage(pr + path, vh.imageView, options, new ImageLoadingListener(vh));
				} catch (Exception e) {
					System.gc();
				}
			}
		} else if (type == 0) {
			vh.iconImg.setVisibility(View.VISIBLE);
			// The icon view is shared between styles: it shows a folder badge here and the tick in
			// photo style.
			vh.iconImg.setImageResource(R.drawable.filedocument);
			vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (imageLoader != null) {
				try {
					// The folder's cover image comes from getPath, not from the name.
					imageLoader.displayImage(pr + bean.getPath(), vh.imageView, options);
				} catch (Exception e) {
					System.gc();
				}
			}
			vh.ll_tv.setVisibility(View.VISIBLE);
			vh.tvName.setText(path);
			// A count of 12 shows as "(12)".
			vh.tvCount.setText("(" + bean.getCount() + ")");
			vh.groundImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ImageLoadingListener extends SimpleImageLoadingListener {
		private ViewHolder viewHolder;

		public ImageLoadingListener(ViewHolder vh) {
			viewHolder = vh;
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			// Cancels the pending display task for the holder's image view after a failed load.
			imageLoader.cancelDisplayTask(viewHolder.imageView);
		}
	}
	private class ViewHolder {
		private ImageView imageView, iconImg;
		private View groundImg;
		private TextView tvName, tvCount;
		private LinearLayout ll_tv;
		private void initView(View v) {
			ll_tv = (LinearLayout) v.findViewById(R.id.ll_tv);
			imageView = (ImageView) v.findViewById(R.id.club_sub_common_photos_grid_item_img);
			tvName = (TextView) v.findViewById(R.id.club_sub_common_photos_grid_item_name);
			tvCount = (TextView) v.findViewById(R.id.club_sub_common_photos_grid_item_count);
			groundImg = v.findViewById(R.id.club_sub_common_photos_grid_item_ground);
			iconImg = (ImageView) v.findViewById(R.id.club_sub_common_photos_grid_item_icon);
			// Runs only when a cell is first inflated, so every recycled cell keeps the height
			// passed to the constructor.
			ViewGroup.LayoutParams param = imageView.getLayoutParams();
			param.height = height;
			imageView.setLayoutParams(param);
		}
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public HashMap<String, String> getSelectedId() {
		return selectedId;
	}
	public void setSelectedId(HashMap<String, String> selectedId) {
		this.selectedId = selectedId;
	}

}
