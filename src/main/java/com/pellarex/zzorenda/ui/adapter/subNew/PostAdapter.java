/*
 * Turns each PostBean into a row with an avatar, title, poster nickname, friendly time, content,
 * praise count and a grid of the post's images. dealView reuses the ViewHolder from a recycled
 * row's tag or inflates resId. It then gives the row's GridView a new PostImageAdapter over the
 * post's image list and passes six values to setValue as a positional String array. The avatar
 * loads through the inherited imageLoader with options built in the constructor, and the same
 * imageLoader is handed to PostImageAdapter for the grid.
 */
package com.pellarex.zzorenda.ui.adapter.subNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.ui.adapter.sub.PostImageAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class PostAdapter extends BaseInfoAdapter<PostBean>{

	private DisplayImageOptions options;
	
	public PostAdapter(Context ctx, List<PostBean> date, int resId,
			ImageLoader imageLoader) {
		super(ctx, date, resId, imageLoader);
		this.initImageOption();
	}

	@Override
	public View dealView(Context ctx, List<PostBean> date,
			int resId, int position, View converView) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			// Inflation and the nine findViewById lookups run once per row view; the holder is
			// kept in the tag for reuse.
			converView = LayoutInflater.from(ctx).inflate(resId, null);
			holder.initView(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		PostBean bean = (PostBean) this.getItem(position);
		
		String headImage = null;
		// The avatar is the first entry of the avatar list; with none, headImage stays null.
		if(!StringUtil.isEmpty(bean.getAvatarList())){
			ImageJsonBean imageJsonBean = bean.getAvatarList().get(0);
			headImage = imageJsonBean.getImage().getUrl();
		}
		
		String title = bean.getPost_title();
		String userName = bean.getNick_name();
		String time = bean.getFriendly_time();
		String content = bean.getPost_content();
		String praise = bean.getPraise_hists();
		
		List<ImageBean> imageList = bean.getImageList();
		
		// A new grid adapter is set on every bind, so a recycled row's GridView is pointed at the
		// current post's images; it uses the post_grid_item_new layout.
		PostImageAdapter postItemAdapter = new PostImageAdapter(ctx ,imageList, R.layout.post_grid_item_new, imageLoader);
		holder.gv_image.setAdapter(postItemAdapter);

		// Slot 0 is the avatar URL, and slots 1 to 5 are title, nickname, time, content and
		// praise; setValue reads them by these indexes.
		String[] obs = { headImage, title, userName, time, content, praise};
		holder.setValue(obs);

		return converView;
	}
	/**
	 * 帖子item中的的小控件
	 * 圆形头像// 帖子标题// 发帖用户昵称// 发帖时间// 
	 * 内容// 图片// 喜欢人次//回复人次// 收藏人次
	 */
	private class ViewHolder {

		private CircleImageView iv_head;
		private TextView tv_title;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_content;
		private GridView gv_image;
		private TextView tv_reply;
		private TextView tv_collect;
		private TextView tv_praise;

		private void initView(View view) {
			this.iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
			this.tv_title = (TextView) view.findViewById(R.id.tv_title);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_time = (TextView) view.findViewById(R.id.tv_time);
			this.tv_content = (TextView) view.findViewById(R.id.tv_content);
			this.gv_image = (GridView) view.findViewById(R.id.gv_image);
			this.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
			this.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
			this.tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		}

		private void setValue(String[] obs) {
			
        	// Slot 0 is an image URL, so it goes to the loader; the remaining slots are set as
        	// text.
        	PostAdapter.this.imageLoader.displayImage(StringUtil.isEmptyToString(obs[0]), 
					this.iv_head, PostAdapter.this.options);
        	
			this.tv_title.setText(StringUtil.isEmptyToString(obs[1]));
			this.tv_name.setText(StringUtil.isEmptyToString(obs[2]));
			this.tv_time.setText(StringUtil.isEmptyToString(obs[3]));
			this.tv_content.setText(StringUtil.isEmptyToString(obs[4]));
			this.tv_praise.setText(StringUtil.isEmptyToString(obs[5]));
			
		}
	}
	
	private void initImageOption() {
		// Logo for an empty URI or a failed load, with no loading placeholder. Also sets memory
		// and disk caching, integer subsampling, RGB_565 and a 100 ms fade.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_1)
				.showImageOnFail(R.drawable.orenda_logo_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
