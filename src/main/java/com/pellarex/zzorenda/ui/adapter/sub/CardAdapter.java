/*
 * Fills card-coupon rows with a name, a short description and the first listed image, recycling
 * rows through a ViewHolder kept in the view tag. The image options are built once in the
 * constructor and reused for every row's image request.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.card.CardBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 卡券
 *
 */
public class CardAdapter extends BaseInfoAdapter<CardBean> {

    public CardAdapter(Context context, List<CardBean> data, int layout_ids, ImageLoader imageLoader) {
        super(context, data, layout_ids, imageLoader);
        // Builds options before any row is bound, since setValue passes it to every displayImage
        // call.
        initImageOption();
    }

    @Override
    public View dealView(Context context, List<CardBean> data, int layout_ids, int position, View convertView) {
        ViewHolder holder = null;
        // A null convertView gets a new row with the holder stored in its tag. A recycled row's
        // tag must be this adapter's ViewHolder, because it is cast back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layout_ids, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardBean cardBean = (CardBean) getItem(position);

        String card_image = null;
        // Takes the first image only. An empty list leaves card_image null, and setValue passes it
        // through StringUtil.isEmptyToString before loading.
        if (!StringUtil.isEmpty(cardBean.getImageList())) {
            card_image = cardBean.getImageList().get(0).getImage().getUrl();
        }
        String name = cardBean.getName();
        String dsc = cardBean.getShort_dsc();

        // Order matters: setValue reads index 0 as the name, 1 as the description and 2 as the
        // image URL.
        holder.setValue(new String[]{name, dsc, card_image});
        return convertView;
    }

    private DisplayImageOptions options;
    private void initImageOption(){
        // No loading placeholder is set here, so a recycled row keeps its previous image until the
        // new one arrives or fails.
        options = new DisplayImageOptions.Builder()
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
        private ImageView iv_card_image;
        private TextView tv_name;
        private TextView tv_dsc;

        private void initView(View v) {
            iv_card_image = (ImageView) v.findViewById(R.id.iv_card_image);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_dsc = (TextView) v.findViewById(R.id.tv_dsc);
        }

        private void setValue(String[] value) {
            // Name and description are set as given, without the conversion applied to the image
            // URL.
            tv_name.setText(value[0]);
            tv_dsc.setText(value[1]);
            imageLoader.displayImage(StringUtil.isEmptyToString(value[2]), iv_card_image, options);
        }
    }
}
