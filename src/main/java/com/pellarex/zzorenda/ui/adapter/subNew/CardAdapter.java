/*
 * Shows each CardBean as a list row with its name, short description and first image. dealView
 * reuses the ViewHolder stored in a recycled row's tag, or inflates resId and attaches one. It
 * then collects three values into a positional String array, and setValue writes them into the
 * row. Image loading uses the inherited imageLoader and options built once in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.subNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.card.CardBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CardAdapter extends BaseInfoAdapter<CardBean> {
	private DisplayImageOptions options;
	
	public CardAdapter(Context ctx, List<CardBean> date, int resId,
			ImageLoader imageLoader) {
		super(ctx, date, resId, imageLoader);
		this.initImageOption();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View dealView(Context ctx, List<CardBean> date, int resId, int position,
			View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// Inflation and the three findViewById lookups happen once per row view; later binds
			// reuse the holder from the tag.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		CardBean bean = (CardBean) this.getItem(position);
		String imageUrl = null;
		// Only the first image is used; an empty list leaves the URL null.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			ImageJsonBean testImage = bean.getImageList().get(0);
			imageUrl = testImage.getImage().getUrl();
		}

		String name = bean.getName();
		String dsc = bean.getShort_dsc();

		// The order is name, description, URL, and setValue reads slots 0, 1 and 2 in that order.
		String[] obs = { name, dsc, imageUrl };
		holder.setValue(obs);

		return converView;
	}

	private class ViewHolder {

		private TextView tv_name;
		private TextView tv_dsc;
		private ImageView iv_card_image;

		private void initView(View view) {
			this.iv_card_image = (ImageView) view
					.findViewById(R.id.iv_card_image);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_dsc = (TextView) view.findViewById(R.id.tv_dsc);

		}

		private void setValue(String[] obs) {
			// The two text slots go to setText as they are, while the URL passes through
			// StringUtil.isEmptyToString first.
			this.tv_name.setText(obs[0]);
			this.tv_dsc.setText(obs[1]);
			CardAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[2]), this.iv_card_image, CardAdapter.this.options);
		}
	}
	
	private void initImageOption(){
		// No loading placeholder is set here, only the logo for an empty URI or a failed load.
		// Images are cached in memory and on disk and decoded as RGB_565, faded in over 100 ms.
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
