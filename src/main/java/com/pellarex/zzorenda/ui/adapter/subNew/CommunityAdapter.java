/*
 * Puts each CommunityBean's name and the first entry of its logo list into a list row. dealView
 * reuses or inflates the row and its ViewHolder. It then passes name and logo URL as a two-slot
 * array to setValue, which sets the text and starts the image load through the inherited
 * imageLoader.
 */
package com.pellarex.zzorenda.ui.adapter.subNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CommunityAdapter extends BaseInfoAdapter<CommunityBean>{
	
	private DisplayImageOptions options;
	
	public CommunityAdapter(Context ctx, List<CommunityBean> data, int resId,
			ImageLoader imageLoader) {
		super(ctx, data, resId, imageLoader);
		// Options are set before any row binds, since every displayImage call here uses them.
		this.initImageOption();
	}
	
	@Override
	public View dealView(Context ctx, List<CommunityBean> date,
			int resId, int position, View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		CommunityBean bean = (CommunityBean) this.getItem(position);
		String imageUrl = null;
		// The image comes from getLogoList rather than an image list; an empty logo list leaves
		// the URL null.
		if (!StringUtil.isEmpty(bean.getLogoList())) {
			ImageJsonBean testImage = bean.getLogoList().get(0);
			imageUrl = testImage.getImage().getUrl();
		}

		String title = bean.getName();

		// Slot 0 is the name and slot 1 the logo URL, matching the indexes setValue reads.
		String[] obs = { title, imageUrl };
		holder.setValue(obs);

		return converView;
	}
	
	/**
	 * Created once per inflated row and kept in the row's tag. setValue rewrites both views on
	 * each bind, so a reused row gets the current entry's name and image.
	 */
	class ViewHolder {

		private TextView tv_name;
		private ImageView iv_image;

		private void initView(View view) {
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.iv_image = (ImageView) view.findViewById(R.id.iv_image);

		}

		private void setValue(String[] obs) {
			this.tv_name.setText(StringUtil.isEmptyToString(obs[0]));
			CommunityAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[1]), 
					this.iv_image, CommunityAdapter.this.options);
		}
	}
	
	private void initImageOption() {
		// The placeholder is orenda_logo_2 for an empty URI or failed load, where the other
		// adapters here use orenda_logo_1; no loading image is set.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_2)
				.showImageOnFail(R.drawable.orenda_logo_2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

}
