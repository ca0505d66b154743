/*
 * Binds each HomeMapBean to a list row showing its subject and first image. dealView takes the
 * row's ViewHolder from the view tag, or inflates resId and attaches a new one, then hands the
 * values to setValue as a positional String array. Images go through the inherited imageLoader
 * with options built once in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.subNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ActAdapter extends BaseInfoAdapter<HomeMapBean> {

	private DisplayImageOptions options;

	public ActAdapter(Context ctx, List<HomeMapBean> date, int resId,
			ImageLoader imageLoader) {
		super(ctx, date, resId, imageLoader);
		// Must run before any row is bound, because setValue passes these options to every
		// displayImage call.
		this.initImageOption();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View dealView(Context ctx, List<HomeMapBean> date, int resId, int position,
			View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// The holder is kept as the tag so that a recycled row skips the findViewById lookups.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		HomeMapBean mapBean = (HomeMapBean) this.getItem(position);
		String name = mapBean.getSubject();
		String imageUrl = null;
		// Only the first image is shown; with an empty list the URL stays null.
		if (!StringUtil.isEmpty(mapBean.getImageList())) {
			ImageJsonBean imageJsonBean = mapBean.getImageList().get(0);
			imageUrl = imageJsonBean.getImage().getUrl();
		}

		// Slot 0 is the subject and slot 1 the URL; setValue reads them by position.
		String[] obs = { name, imageUrl };
		holder.setValue(obs);

		return converView;
	}

	private class ViewHolder {

		private TextView tv_name;
		private ImageView iv_image;

		private void initView(View view) {
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
		}

		private void setValue(String[] obs) {
			this.tv_name.setText(StringUtil.isEmptyToString(obs[0]));
			ActAdapter.this.imageLoader.displayImage(
					StringUtil.isEmptyToString(obs[1]), this.iv_image,
					ActAdapter.this.options);
		}
	}

	private void initImageOption() {
		// The logo shows while loading, for an empty URI and on failure. RGB_565 uses 2 bytes a
		// pixel, so a 400x300 image takes 240,000 bytes rather than 480,000.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.orenda_logo_1)
				.showImageForEmptyUri(R.drawable.orenda_logo_1)
				.showImageOnFail(R.drawable.orenda_logo_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
