/*
 * Fills list rows with a StylePersonBean's name and first image. dealView reuses the ViewHolder
 * from a recycled row's tag, or inflates resId and attaches a new one, then lets setValue write
 * the values through a two-slot array. Images load via the inherited imageLoader using options
 * built once in the constructor.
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
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class StylePersonAdapter extends BaseInfoAdapter<StylePersonBean> {
	private DisplayImageOptions options;
	
	public StylePersonAdapter(Context ctx, List<StylePersonBean> date,
			int resId, ImageLoader imageLoader) {
		super(ctx, date, resId, imageLoader);
		this.initImageOption();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View dealView(Context ctx, List<StylePersonBean> date, int resId,
			int position, View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// This runs for new rows only; the holder in the tag lets a reused row skip the
			// lookups.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		StylePersonBean bean = (StylePersonBean) this.getItem(position);
		String name = bean.getName();
		String imageUrl = null;

		// With an empty image list imageUrl remains null; otherwise only the first image is used.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			ImageJsonBean imageJsonBean = bean.getImageList().get(0);
			imageUrl = imageJsonBean.getImage().getUrl();
		}

		// Slot 0 is the name and slot 1 the URL, the indexes setValue reads.
		String[] obs = { name, imageUrl };
		holder.setValue(obs);

		return converView;
	}
	
	private class ViewHolder{
		
		private TextView tv_name;
		private ImageView iv_image;
		
		private void initView(View view){
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
		}
		
		/**
		 * Both views are rewritten on each bind, so a reused row takes the current person's name
		 * and image.
		 */
		private void setValue(String[] obs){
			tv_name.setText(StringUtil.isEmptyToString(obs[0]));
			StylePersonAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[1]), this.iv_image,
					StylePersonAdapter.this.options);
		}
	}
	
	private void initImageOption(){
		// These are the same settings as the land-show and tribe adapters here. The logo shows for
		// an empty URI or failed load, images are cached in memory and on disk, decoded as RGB_565
		// and faded in over 100 ms.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_1)
				.showImageOnFail(R.drawable.orenda_logo_1)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
