/*
 * Displays each SettlementBean's settlement name and the first entry of its logo list in a list
 * row. dealView reuses or inflates the row with its ViewHolder. It then passes name and logo URL
 * as a two-slot array to setValue, which sets the text and starts the image load through the
 * inherited imageLoader with options built once in the constructor.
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
import com.pellarex.zzorenda.bean.response.tribe.SettlementBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class TribeAdapter extends BaseInfoAdapter<SettlementBean> {
	private DisplayImageOptions options;
	
	public TribeAdapter(Context ctx, List<SettlementBean> data, int resId,
			ImageLoader imageLoader) {
		super(ctx, data, resId, imageLoader);
		this.initImageOption();
	}

	@Override
	public View dealView(Context ctx, List<SettlementBean> date,
			int resId, int position, View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// A row is inflated only when there is no recycled row; the tag keeps the holder so
			// findViewById runs once per row view.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		SettlementBean bean = (SettlementBean) this.getItem(position);
		String name = bean.getSettlement_name();
		String imageUrl = null;

		// The picture comes from the logo list; when that list is empty imageUrl stays null.
		if (!StringUtil.isEmpty(bean.getLogoList())) {
			ImageJsonBean imageJsonBean = bean.getLogoList().get(0);
			imageUrl = imageJsonBean.getImage().getUrl();
		}

		// setValue expects the name at slot 0 and the logo URL at slot 1.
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
		
		private void setValue(String[] obs){
			tv_name.setText(StringUtil.isEmptyToString(obs[0]));
			TribeAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[1]), this.iv_image,
					TribeAdapter.this.options);
		}
	}
	
	private void initImageOption(){
		// The logo shows for an empty URI or failed load, with no loading image. EXIF orientation
		// is honored, and decoding uses an integer sample size and RGB_565.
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
