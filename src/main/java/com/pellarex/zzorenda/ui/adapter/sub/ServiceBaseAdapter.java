/*
 * Feeds a grid of service items, each showing the first image of a BaseBean and its name, from a
 * list the adapter holds directly. getView inflates the fixed grid layout or reuses the holder
 * stored in the view's tag. It then picks the image URL and starts an asynchronous load with
 * options built in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.service.BaseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 显示服务项目的Adapter
 *
 */
public class ServiceBaseAdapter extends BaseAdapter {
	private Context context;
	private List<BaseBean> list;
	/**
	 * The shared image loader singleton, not one passed in by the caller.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ServiceBaseAdapter(Context context, List<BaseBean> list) {
		super();
		this.list = list;
		this.context = context;
		initImageOption();
	}

	@Override
	public int getCount() {
		// Reads the list directly, so it must be non-null when the grid asks for the count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is its position, e.g. position 4 returns 4.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fm_grid_item_img_txt, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseBean bb = list.get(position);
		String url = null;
		// url stays null when the image list is null or empty, or when its first entry is null;
		// the options then show orenda_logo_2.
		if (bb.getImageList() != null && bb.getImageList().size() > 0) {
			// 加载图片
			ImageJsonBean ib = (ImageJsonBean) bb.getImageList().get(0);
			if(ib !=null){
				url = ib.getImage().getUrl();
			}
		}
		// The listener passed here does nothing, so load events have no effect beyond the display
		// itself.
		imageLoader.displayImage(url, holder.image, options, new SimpleImageLoadingListener());
		// 每一个项目的名称
		holder.name.setText(bb.getBase_name());
		return convertView;
	}
	
	/**
	 * 初始化imageloader的属性
	 */
	private void initImageOption() {
		// NONE keeps images at their full decoded size, unlike the integer sampling used by the
		// other adapters, and no EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.orenda_logo_2)
		.showImageOnFail(R.drawable.orenda_logo_2)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
	}

	public static class ViewHolder {
		public ImageView image;
		public TextView name;

		/**
		 * Looks up both views once per inflated row, so getView avoids findViewById when a row is
		 * reused.
		 */
		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.iv_gv_image);
			name = (TextView) view.findViewById(R.id.grid_item_txt);
		}
	}
}
