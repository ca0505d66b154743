/*
 * Shows a grid of settlement logos, one image per cell, loaded through the image loader handed to
 * the base adapter. dealView reuses a ViewHolder kept in the cell's tag and passes it the URL of
 * the first logo. The display options built once in the constructor supply the fallback drawable
 * and caching.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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
	
	public TribeAdapter(Context context, List<SettlementBean> _List,
			int itemLayout, ImageLoader imageLoader) {
		super(context, _List, itemLayout, imageLoader);
		initImageOption();
	}
	
	@Override
	public View dealView(Context context, List<SettlementBean> _List,
			int itemLayout, int position, View convertView) {
		ViewHolder vh;
		if (convertView == null) {
			vh=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(itemLayout, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		
		SettlementBean bean = (SettlementBean)getItem(position);
		String url = null;
		// Only the first logo is used; with no logos the URL stays null and the empty-URI drawable
		// is shown instead.
		if (!StringUtil.isEmpty(bean.getLogoList())) {
			url = ((ImageJsonBean) bean.getLogoList().get(0)).getImage().getUrl();
		}

		// The holder reads the URL from index 0 of this array.
		String[] data={url};
		vh.setValue(data);
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView iv_icon;
		
		private void initView(View v){
			iv_icon=(ImageView)v.findViewById(R.id.iv_gv_image);
		}
		
		private void setValue(String[] data){
			imageLoader.displayImage(StringUtil.isEmptyToString(data[0]), iv_icon, options);
		}
	}
	
	private void initImageOption(){
		// The same drawable stands in for an empty URI and a failed load. Bitmaps are cached in
		// memory and on disk, honour EXIF orientation, are downsampled by whole-number factors,
		// decode to RGB_565 at two bytes per pixel and fade in over 100 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.orenda_logo_1)
		.showImageOnFail(R.drawable.orenda_logo_1)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100)).build();// 构建完成
	}

}
