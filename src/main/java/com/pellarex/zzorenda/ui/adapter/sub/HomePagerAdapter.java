/*
 * Builds the home page's module pager pages. Each page shows a module's first image and title,
 * with a spinner while the image loads, and tapping the image opens a detail screen chosen by the
 * adapter-wide type. The constructor stores the module id, type and group list that every click
 * handler reads. dealView wires each page's image to a loading listener and to a click listener
 * holding that item's ids. The loading listener toggles the spinner and tags the image with its
 * load state. On failure it may show a toast and then loads a fixed drawable.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipInfoActivity;
import com.pellarex.zzorenda.ui.adapter.viewpager.BaseViewPagerAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

/**
 * 加载首页模块图片的适配器
 */
public class HomePagerAdapter extends BaseViewPagerAdapter<HomeModuleBean> {
    /**
     * One type applies to the whole adapter, so every page opens the same kind of detail screen,
     * from 1 to 7. Any other value opens nothing.
     */
    private int type;
    private String app_module_id;
    /**
     * Passed only to the type 1 screen, where it is cast to Serializable. The list given here must
     * be serializable at run time, or that cast throws ClassCastException.
     */
    private List<GroupBean> groupList;
    public HomePagerAdapter(Context context, List<HomeModuleBean> data, int layoutId, String app_module_id, int type, List<GroupBean> groupList, ImageLoader imageLoader) {
        super(context, data, layoutId, imageLoader);
        // Called before the fields are assigned. That is fine because it only builds image options
        // and reads none of them.
        initImageOption();
        this.app_module_id = app_module_id;
        this.type = type;
        this.groupList = groupList;
    }

    @Override
    public View dealView(Context context, List<HomeModuleBean> data, int layoutId, int position, ViewGroup container, View view) {
        // A fresh page is inflated on every call, with the container supplying layout params but
        // attach set to false. The incoming view is overwritten, never reused.
        view = LayoutInflater.from(context).inflate(layoutId, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.fm_home_page_item_img);
        TextView tv_name = (TextView) view.findViewById(R.id.fm_home_page_item_name);
        ProgressBar spinner = (ProgressBar) view.findViewById(R.id.fm_home_page_item_loading);

        //填充数据
        position = getPosition(position);
        // position has just been remapped by the base class's getPosition, so data is indexed with
        // that result rather than the raw pager position.
        HomeModuleBean bean = data.get(position);
        String url = null;
        // Only the first image is used. With none, url stays null and the empty-URI logo is shown.
        if (!StringUtil.isEmpty(bean.getImageList())) {
            url = bean.getImageList().get(0).getImage().getUrl();
        }
        String name = bean.getTitle();
        String org_id = bean.getOrg_id();
        tv_name.setText(name);
        String pk_id = bean.getBt_pk_id();
        // A new listener per page ties this page's spinner and image to this one load.
        imageLoader.displayImage(url, imageView, options, new ImageLoadingListener(imageView, spinner));
        // The click handler captures this item's ids and title now, so later taps use them without
        // reading the data again.
        imageView.setOnClickListener(new OnCilck(pk_id, org_id, name));
        return view;
    }

    private DisplayImageOptions options;

    /**
     * 定义option的属性
     */
    private void initImageOption() {

        // NONE decodes at full size, and considerExifParams is not set. The same logo covers empty
        // and failed images.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.orenda_logo_1)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.orenda_logo_1)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)     // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)              // 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .build();
    }

    //点击模块进入的界面
    class OnCilck implements View.OnClickListener {
        /**
         * These three are fixed at construction. The outer adapter supplies type, app_module_id
         * and groupList.
         */
        String pk_id;
        String org_id;
        String title;

        OnCilck(String pk_id, String org_id, String title) {
            this.pk_id = pk_id;
            this.org_id = org_id;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            //根据传递过来的type进行判断，跳转到不同的界面
            switch (type) {
                // Every branch passes ModuleName and app_module_id. The id key changes with the
                // target screen: tribe_id, pk_id, style_id, mcd_id, base_id or
                // member_experience_id.
                case 1:
                    //部落
                    Intent intent_1 = new Intent(context, TribeInfoActivity.class);
                    intent_1.putExtra("ModuleName", title);
                    intent_1.putExtra("tribe_id", pk_id);
                    intent_1.putExtra("org_id", org_id);
                    intent_1.putExtra("groupList", (Serializable) groupList);
                    intent_1.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_1);
                    break;
                // Types 2 and 3 open the same screen with the same extras, and only the type extra
                // tells them apart.
                case 2:
                    //活动
                    Intent intent_2 = new Intent(context, ActInfoActivity.class);
                    intent_2.putExtra("ModuleName", title);
                    intent_2.putExtra("type", type);
                    intent_2.putExtra("pk_id", pk_id);
                    intent_2.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_2);
                    break;
                case 3:
                    Intent intent_3 = new Intent(context, ActInfoActivity.class);
                    intent_3.putExtra("ModuleName", title);
                    intent_3.putExtra("type", type);
                    intent_3.putExtra("pk_id", pk_id);
                    intent_3.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_3);
                    break;
                case 4:
                    Intent intent_4 = new Intent(context, StylePersonInfoActivity.class);
                    intent_4.putExtra("ModuleName", title);
                    intent_4.putExtra("style_id", pk_id);
                    intent_4.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_4);
                    break;
                case 5:
                    //卡券
                    Intent intent_5 = new Intent(context, CardInfoActivity.class);
                    intent_5.putExtra("ModuleName", title);
                    intent_5.putExtra("mcd_id", pk_id);
                    intent_5.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_5);

                    break;

                case 6:
                    Intent intent_6 = new Intent(context, LandShowInfoActivity.class);
                    intent_6.putExtra("ModuleName", title);
                    intent_6.putExtra("base_id", pk_id);
                    intent_6.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_6);
                    break;
                case 7:
                    //特权
                    Intent intent_7 = new Intent(context, VipInfoActivity.class);
                    intent_7.putExtra("ModuleName", title);
                    intent_7.putExtra("member_experience_id", pk_id);
                    intent_7.putExtra("app_module_id", app_module_id);
                    context.startActivity(intent_7);
                    break;
                // An unknown type starts nothing, but the transition after the switch still runs.
                // That transition casts context to BaseBussActivity, so any other Context throws
                // ClassCastException.
                default:
                    break;
            }
            //跳转效果
            ((BaseBussActivity) context).animNext();
        }
    }

    /**
     * 加载图片时显示进度条
     */
    private class ImageLoadingListener extends SimpleImageLoadingListener {
        private ImageView imageView;
        private ProgressBar spinner;

        public ImageLoadingListener(ImageView imageView, ProgressBar spinner) {
            this.imageView = imageView;
            this.spinner = spinner;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            spinner.setVisibility(View.VISIBLE);
            // The tag reads "false" while loading and after a failure. It becomes "true" only in
            // onLoadingComplete.
            imageView.setTag("false");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            String message = null;
            imageView.setTag("false");

            // Only decoding, network-denied and out-of-memory failures produce a toast. Other fail
            // types leave message null and show nothing.
            switch (failReason.getType()) {
                case DECODING_ERROR:
                    message = "图片解码失败";
                    break;
                case NETWORK_DENIED:
                    message = "图片下载被拒绝";
                    break;
                case OUT_OF_MEMORY:
                    message = "内存溢出";
                    break;
                default:
                    break;
            }
            if (!StringUtil.isEmpty(message)) {
                AndroidUtil.showToastShort(context, message);
            }
            // Falls back to a fixed drawable URI with a plain listener, so a failure of this
            // fallback does not re-enter this handler or touch the spinner and tag.
            imageLoader.displayImage("drawable://2130837992", imageView, options, new SimpleImageLoadingListener());
            spinner.setVisibility(View.GONE);

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            spinner.setVisibility(View.GONE);
            imageView.setTag("true");
        }
    }
}
