/*
 * Fills community module rows with a round head image, plus a title and description both cut from
 * one "@@"-delimited title string. Rows are recycled through a ViewHolder in the view tag. One set
 * of image options, built in the constructor, serves every image request.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 社区的适配器
 *
 */
public class CommunityAdapter extends BaseInfoAdapter<HomeModuleBean> {


    public CommunityAdapter(Context context, List<HomeModuleBean> data, int layout_ids, ImageLoader imageLoader) {
        super(context, data, layout_ids, imageLoader);
        // options must be set before the first dealView, because setValue uses it for each head
        // image.
        initImageOption();
    }

    @Override
    public View dealView(Context context, List<HomeModuleBean> data, int layout_ids, int position, View convertView) {

        ViewHolder holder = null;
        // A null convertView gets a new row with its holder in the tag. A recycled row's tag is
        // cast back, so it must come from this adapter.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layout_ids, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeModuleBean bean = (HomeModuleBean) getItem(position);
        // A missing or empty image list leaves the URL empty, so the placeholder is shown.
        String iv_head = "";
        if (bean.getImageList() != null && !bean.getImageList().isEmpty()) {
            iv_head = bean.getImageList().get(0).getImage().getUrl();
        }
        // 标题格式为 "标题@@描述"
        String[] strings = bean.getTitle().split("@@");
        // split drops trailing empty strings, so "A@@" yields one element and the description is
        // left empty. A title without "@@" leaves it empty too. "A@@B@@C" shows only B as the description.
        String tv_title = strings[0];
        // For "Yoga@@Morning class", strings is ["Yoga", "Morning class"], which gives that title
        // and description.
        String tv_dsc = strings.length > 1 ? strings[1] : "";
        // Here index 0 is the image URL, followed by the title and then the description, which is
        // the order setValue reads.
        holder.setValue(new String[]{iv_head, tv_title, tv_dsc});
        return convertView;
    }

    private DisplayImageOptions options;
    private void initImageOption(){
        // Uses the second logo drawable for empty or failed images. No loading placeholder is set,
        // so a recycled row shows its old head image while the new one loads.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.orenda_logo_2)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.orenda_logo_2)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                         // 是否考虑jpeg图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)              // 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .build();                                       // 构建完成
    }


    /**
     * An inner class, not static, so setValue can reach the adapter's imageLoader and options.
     */
    class ViewHolder {
        private CircleImageView iv_head;
        private TextView tv_title;
        private TextView tv_dsc;

        public void initView(View view) {
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_dsc = (TextView) view.findViewById(R.id.tv_dsc);
        }

        public void setValue(String[] value) {
            imageLoader.displayImage(StringUtil.isEmptyToString(value[0]), iv_head, options);
            tv_title.setText(value[1]);
            tv_dsc.setText(value[2]);
        }
    }
}
