/*
 * Supplies the pages of an image pager: each page is freshly inflated, loads its image with the
 * caller's options and is added to the container with its position as view id. A per-page listener
 * drives the loading spinner and marks the ImageView tag "true" or "false" for a shown image. It
 * toasts some failure types and swaps in a fallback drawable. Once a bitmap arrives, it attaches
 * pinch-zoom and a tap handler that calls back into ImagePreviewActivity.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.ui.activity.sub.ImagePreviewActivity;
import com.pellarex.zzorenda.ui.adapter.viewpager.ViewPagerAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览的适配器
 */
public class ImagePreviewAdapter extends ViewPagerAdapter<ImageBean> {
	
	// 显示大图的配置
	private DisplayImageOptions options;
	
	public ImagePreviewAdapter(Context context,List<ImageBean> list, 
			int layoutResId, DisplayImageOptions options, ImageLoader imageLoader) {
		super(context,list,layoutResId, imageLoader);
		this.options = options;
	}

	@Override
	public void removeItem(ViewGroup container, int position, Object object) {
		// The object is cast to View, so whatever is passed here must be a View, such as the page
		// dealView returns.
		container.removeView((View) object);		
	}
	
	@Override
	public View dealView(Context context, List<ImageBean> list, int layoutResId, int position,
			ViewGroup container, View convertView) {
		// 通过View的inflate方法创建View
		View item = LayoutInflater.from(context).inflate(layoutResId, container, false);
		// 初始化控件
		ImageView iv_item_img = (ImageView) item.findViewById(R.id.iv_item_img);
		// 初始化加载视图
		final ProgressBar spinner = (ProgressBar) item.findViewById(R.id.pb_item_loading);
		// 获取图片的bean的对象
		ImageBean ib = (ImageBean) getItem(position);
		String url = ib.getUrl();
		// 加载图片
		imageLoader.displayImage(StringUtil.isEmptyToString(url),iv_item_img, options,new ImageLoadingListener(iv_item_img, spinner));
		// 添加到collection中
		container.addView(item, 0);
		// 设置ID
		item.setId(position);
		return item;
	}
	
	
	
	private class ImageLoadingListener extends SimpleImageLoadingListener {
		private ImageView imageView;
		private ProgressBar spinner;

		public ImageLoadingListener(ImageView imageView,
				ProgressBar spinner) {
			super();
			this.imageView = imageView;
			this.spinner = spinner;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			spinner.setVisibility(View.VISIBLE);
			// The tag holds "false" while loading or after a failure, and "true" only after a
			// bitmap has been shown.
			imageView.setTag("false");
		}
		// 显示错误
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			String message = null;
			// Stops any pending task for this view before the fallback load below is queued.
			imageLoader.cancelDisplayTask(imageView);
			imageView.setTag("false");
			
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
			// Other failure types leave message null, so no toast appears for them.
			default:
				break;
			}
			
			if (!StringUtil.isEmpty(message)) {
				AndroidUtil.showToastShort(context, message);
			}
			// 设置一张默认的图片
			if (!"drawable://2130837993".equals(imageUri)) {
				imageLoader.displayImage("drawable://2130837993", imageView, options,
						new ImageLoadingListener(imageView, spinner));
			}

			// The fallback load above uses a new listener of this class, so if it also fails this
			// method runs again for it, but does not queue the fallback a second time.
			spinner.setVisibility(View.GONE);
		}
		
		// 加载成功
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			spinner.setVisibility(View.GONE);
			imageView.setTag("true");
			
			// 实现图片的缩放和拖动
			// 当一个ImageView已经绘制到屏幕上，但加载图片出现变更后，需要调用PhotoViewAttacher的update方法，刷新界面
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
			// A new attacher is created on each successful load, including a successful fallback
			// load, so the fallback drawable also gets zoom and tap handling.
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				// The cast requires the adapter's context to be an ImagePreviewActivity; any other
				// context throws ClassCastException on tap.
				@Override
				public void onViewTap(View view, float v, float v2) {
					((ImagePreviewActivity)context).doClick();
				}
			});
			
			mAttacher.update();
		}

	}

}
