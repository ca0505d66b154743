/*
 * Fills activity list rows with each item's subject and first image, recycling rows through a
 * ViewHolder kept in the row's tag. The constructor builds the image options once. dealView pulls
 * out the title and first image URL, and the holder's setValue writes them, passing the URL to the
 * shared image loader with those options.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 活动
 *
 */
public class ActAdapter extends BaseInfoAdapter<HomeMapBean> {

    public ActAdapter(Context context, List<HomeMapBean> data, int layout_ids, ImageLoader imageLoader) {
        super(context, data, layout_ids, imageLoader);
        // Must run in the constructor because setValue reads options for every row, so options has
        // to exist before the first dealView.
        initImageOption();
    }

    @Override
    public View dealView(Context context, List<HomeMapBean> data, int layout_ids, int position, View convertView) {

        ViewHolder holder = null;
        // With no row to recycle, it inflates with a null parent, finds the views once and keeps
        // the holder in the tag. A recycled row must be one this adapter built, since its tag is
        // cast back to this ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layout_ids, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeMapBean homeMapBean = (HomeMapBean) getItem(position);

        String act_title = homeMapBean.getSubject();
        String act_image = null;
        // Only the first image in the list is shown. With no images the URL stays null.
        if (!StringUtil.isEmpty(homeMapBean.getImageList())) {
            act_image = homeMapBean.getImageList().get(0).getImage().getUrl();
        }

        // Values are packed by position: index 0 is the title and index 1 the image URL.
        holder.setValue(new String[]{act_title, act_image});
        return convertView;
    }

    private DisplayImageOptions options;
    private void initImageOption(){
        // The loading, empty-URI and failure states all show the same logo. RGB_565 decodes at 2
        // bytes per pixel instead of 4, and IN_SAMPLE_INT scales down by whole-number factors.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.orenda_logo_1)      // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.orenda_logo_1)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.orenda_logo_1)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                         // 是否考虑jpeg图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)              // 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .build();                                       // 构建完成
    }

    private class ViewHolder {
        private TextView tv_act_title;
        private ImageView iv_act_image;

        private void initView(View v) {
            tv_act_title = (TextView) v.findViewById(R.id.tv_act_title);
            iv_act_image = (ImageView) v.findViewById(R.id.iv_act_image);
        }

        private void setValue(String[] value) {
            tv_act_title.setText(StringUtil.isEmptyToString(value[0]));
            imageLoader.displayImage(StringUtil.isEmptyToString(value[1]), iv_act_image, options);
        }
    }

}
