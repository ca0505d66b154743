/*
 * Binds each LandShowBean's base name and first image to a list row. dealView reuses the
 * ViewHolder from a recycled row's tag, or inflates resId and attaches a new one, then hands name
 * and image URL to setValue as a two-slot array. The image is loaded by the inherited imageLoader
 * using options built once in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.subNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class LandShowAdapter extends BaseInfoAdapter<LandShowBean> {
	private DisplayImageOptions options;
	
	public LandShowAdapter(Context ctx, List<LandShowBean> date, int resId,
			ImageLoader imageLoader) {
		super(ctx, date, resId, imageLoader);
		this.initImageOption();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View dealView(Context ctx, List<LandShowBean> date, int resId, int position,
			View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// A row is inflated only when no recycled row is offered; storing the holder in the
			// tag lets later binds skip findViewById.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		LandShowBean bean = (LandShowBean) this.getItem(position);
		String imageUrl = null;
		// The row shows the first image only; with no images imageUrl stays null.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			ImageJsonBean testImage = bean.getImageList().get(0);
			imageUrl = testImage.getImage().getUrl();
		}

		String name = bean.getBase_name();

		// setValue reads slot 0 as the name and slot 1 as the URL.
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
			LandShowAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[1]) , 
					this.iv_image, LandShowAdapter.this.options);
		}
	}
	
	private void initImageOption() {
		// Logo for an empty URI or a failed load, memory and disk caching, EXIF orientation
		// applied, integer subsampling, RGB_565 and a 100 ms fade-in.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_1)
				.showImageOnFail(R.drawable.orenda_logo_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
