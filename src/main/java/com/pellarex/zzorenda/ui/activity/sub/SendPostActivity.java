/*
 * Builds and publishes a post with a title, a body and optional photos. Photos come from the
 * camera or a gallery screen and are kept in the grid adapter's list. On send, any photo files are
 * uploaded first, and the returned file ids are joined into image_ids before the post request goes
 * out. Both requests are queued on TaskService as Task objects. Their results return to
 * getBackData by task type: a successful upload chains into requestSendPost, and every error
 * branch dismisses the shared progress dialog.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.bean.response.upload.UploadAndroidData;
import com.pellarex.zzorenda.bean.response.upload.UploadIamgeBean;
import com.pellarex.zzorenda.common.Constants;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.UploadConfigAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendPostActivity extends BaseBussActivity {

	private Button btn_send;
	private GridView gv_config_pv;
	private UploadConfigAdapter adapter;
	private TextView tv_add_photo;
	private EditText et_title,et_content;
	private String post_title,post_content;
	private ArrayList<FilePhotoBean> photoList = new ArrayList<FilePhotoBean>();
	/**
	 * Rebuilt from scratch on each getFileList call, so it always reflects the adapter list at
	 * that moment.
	 */
	private List<String> fileList = null;
	/**
	 * Set by takePhoto before the camera starts and read back when request code 10 returns.
	 */
	private String path = null;
	/**
	 * Created lazily on the first send and reused for later sends; getBackData dismisses it when a
	 * request fails or the post succeeds.
	 */
	private Dialog dialog;
	private String app_module_id;
	private String session_id;
	private String pk_id;
	private String post_type;
	private String activity_date;
	private String uid;
	/**
	 * Comma-joined file ids from the upload response; it stays unset when the post has no photos
	 * and is passed to add_post as is.
	 */
	private String image_ids;
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.send_post);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
	}
	
	@Override
	public void initView() 
	{
		super.initView();
		btn_send = (Button) findViewById(R.id.btn_send);
		gv_config_pv = (GridView) findViewById(R.id.gv_config_pv);
		tv_add_photo = (TextView) findViewById(R.id.tv_add_photo);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
	}
	
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// These extras are not used for display; they are forwarded unchanged into the add_post
		// request.
		app_module_id = intent.getStringExtra("app_module_id");
		session_id = intent.getStringExtra("session_id");
		pk_id = intent.getStringExtra("pk_id");
		post_type = intent.getStringExtra("post_type");
		activity_date = intent.getStringExtra("activity_date");
		// Null when no member id is stored; it is only used as the uid of the photo upload.
		uid = SharedPreferencesUtil.get(_context,"sp_name_user_login",
				"app_member_id", null);
		adapter = new UploadConfigAdapter(_context, photoList,
				R.layout.club_sub_mybaby_config_grid_item,options);
		gv_config_pv.setAdapter(adapter);
	}

	
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		tv_add_photo.setOnClickListener(onClickListener);
		btn_send.setOnClickListener(onClickListener);
	}
	
	/**
	 * Codes 10 and 20 match the request codes used by takePhoto and choosePhoto; 30 removes the
	 * beans listed in cancelList.
	 */
	@Override
	protected void doActivityResult(int requestCode, Intent data, Bundle bundle) {
		super.doActivityResult(requestCode, data, bundle);
		switch (requestCode) {
		case 10:
			if (!StringUtil.isEmpty(path)) {
    			// The capture time makes the bean id differ for each photo taken, prefixed with
    			// "take".
    			String date = System.currentTimeMillis()+"";
    			FilePhotoBean bean =new FilePhotoBean();
    			bean.setName(path);
    			bean.setId("take"+date);
    			// If the adapter already has entries, the new photo is inserted at index 0 in
    			// place; otherwise it goes into photoList and a fresh adapter is bound to the
    			// grid.
    			if (!StringUtil.isEmpty(adapter.get_List())) {
					adapter.get_List().add(0,bean);
					// Once the list reaches 10 entries, one null element is removed.
					if (adapter.get_List().size() == 10) {
						adapter.get_List().remove(null);
					}
					adapter.notifyDataSetChanged();
				}else {
					photoList.add(bean);
					adapter = new UploadConfigAdapter(_context, photoList,
							R.layout.club_sub_mybaby_config_grid_item,options);
					gv_config_pv.setAdapter(adapter);
				}
			}
			break;
		case 20:
			if(bundle.getSerializable("photoList")!=null){
				ArrayList<FilePhotoBean>	list=(ArrayList<FilePhotoBean>)bundle.getSerializable("photoList");
				// Gallery results are prepended only while the list holds fewer than 5 entries;
				// with 5 or more the returned list is ignored.
				if (adapter.get_List().size() < 5) {
					adapter.get_List().addAll(0, list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 30:
			if(bundle.getSerializable("cancelList")!=null){
				ArrayList<FilePhotoBean>	cancelList=(ArrayList<FilePhotoBean>)bundle.getSerializable("cancelList");
				if (cancelList.size()>0) {
					// removeAll matches through FilePhotoBean.equals, so beans that are not equal
					// to a cancelled one stay in the list.
					adapter.get_List().removeAll(cancelList);
					adapter.notifyDataSetChanged();
				}
			}
		break;

		}
	}
	
	/**
	 * Each bean's name holds the file path, so the result is the list of paths in adapter order.
	 */
	private List<String> getFileList() {
		fileList = new ArrayList<String>();
		List<FilePhotoBean> photoList = adapter.get_List();
		for (FilePhotoBean filePhotoBean : photoList) {
			String path = filePhotoBean.getName();
			fileList.add(path);
		}
		return fileList;
	}
	
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		// params holds the task type at [0], the response code at [1] and, depending on the code,
		// a payload or an error message at [2].
		int type = (Integer) params[0];
		int respCode = (Integer) params[1];
		switch (type) {
		case TaskType.TT_SEND_POST:
			switch (respCode) {
			// On success, the dialog is dismissed, then the activity finishes and runs the back
			// animation.
			case 10000:
				PostBean bean = (PostBean) params[2];
				dialog.dismiss();
				finish();
				animBack();
				break;
			case 10001:
			case 10002:
				dialog.dismiss();
				AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
				break;
			case 10003:
				dialog.dismiss();
				String errorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, errorMsg);
				break;
			}
			break;
		case TaskType.TT_UPLOAD_PHOTO:
			switch (respCode) {
			case 10000:
				UploadAndroidData upload = (UploadAndroidData) params[2];
				// The ids are collected in response order and joined with commas, so ids a and b
				// become "a,b"; the post request is then sent with them.
				if (upload!=null&&!StringUtil.isEmpty(upload.getList())) {
					List<String> iamgeIdList = new ArrayList<>();
					List<UploadIamgeBean> list = upload.getList();
					for (UploadIamgeBean uploadIamgeBean : list) {
						iamgeIdList.add(uploadIamgeBean.getFileId());
					}
					image_ids=StringUtil.listToString(iamgeIdList, ",");
					requestSendPost();
				}
				break;
			case 10001:
			case 10002:
				dialog.dismiss();
				AndroidUtil.showToastShort(_context, "网络异常，请稍后再试");
				break;
			case 10003:
				dialog.dismiss();
				String uploadErrorMsg = (String) params[2];
				AndroidUtil.showToastShort(_context, uploadErrorMsg);
				break;
			}
			break;
		}
	}

	/**
	 * Files are keyed by file name, so two paths ending in the same name leave only the last one
	 * in the map.
	 */
	private void requestUploadPhotos()
	{
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("action", "mup_images");
		hm.put("app", String.valueOf(1));
		hm.put("mid", app_module_id);
		hm.put("uid", uid);
		hm.put("fuc_key", "YOUR_FUC_KEY");
		List<String> list = getFileList();
		HashMap<String, File> files = new HashMap<String, File>();
		for (String path : list) {
			File file = new File(path);
			files.put(file.getName(), file);
		}
		Task task = new Task(TaskType.TT_UPLOAD_PHOTO, hm, files);
		TaskService.newTask(task);
	}
	
	/**
	 * post_title and post_content are read from the fields by the send click, which must run
	 * before this.
	 */
	private void requestSendPost() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "add_post");
		hm.put("app_module_id", app_module_id);
		hm.put("session_id", session_id);
		hm.put("pk_id", pk_id);
		hm.put("post_type", post_type);
		hm.put("activity_date", activity_date);
		hm.put("image_ids", image_ids);
		hm.put("post_title", post_title);
		hm.put("post_content", post_content);
		
		Task task = new Task(TaskType.TT_SEND_POST, hm);
		TaskService.newTask(task);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_add_photo:
				// The chosen item is matched by its label text, so the labels here and the equals
				// check below must stay identical.
				final String[] values = new String[]{"拍照","选择相册"};
				AndroidUtil.showListDialog(_context, "选择", values, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Dialog dialog = (Dialog) parent.getTag();
						dialog.dismiss();
						String choose = parent.getItemAtPosition(position).toString();
						if (choose.equals("拍照")) {
							// The camera is allowed only while fewer than 5 entries are listed;
							// the gallery path is limited instead by the limit extra.
							if (adapter.get_List().size()<5) {
								takePhoto();
							}else {
								AndroidUtil.showToastShort(_context, "最多选择5张照片，请先移除已选的照片");
							}
						} else {
							choosePhoto();
						}
					}
				}, true);
				break;
			case R.id.btn_send:
				// Order: network check, then non-empty title and body, then the progress dialog,
				// then either the upload or a direct post.
				if (!NetUtil.checkNet(_context)) {
					AndroidUtil.showToastShort(_context, "您的网络不给力~");
					return;
				}
				post_title = et_title.getText().toString();
				post_content = et_content.getText().toString();
				if (StringUtil.isEmpty(post_title)||StringUtil.isEmpty(post_content)) {
					AndroidUtil.showToastShort(_context, "标题和内容不能为空");
					return;
				}
				if (dialog != null) {
					dialog.show();
				} else {
					dialog = AndroidUtil.getProgressDialog(_context, "帖子发送中....");
					dialog.show();
				}
				//判断是否需要上传图片
				if (!StringUtil.isEmpty(getFileList())) {
					// With photos, the post is sent only after the upload succeeds, from
					// getBackData.
					requestUploadPhotos();
				}else{
					requestSendPost();
				}
				break;
			}
		}
	};
	
	/**
	 * 拍摄一张照片
	 */
	public void takePhoto() {
		// The camera writes the full image to a timestamped jpg under SDPATH/orenda/image/,
		// creating the directory first if needed.
		if (CustomUtil.sdCardExist()) {

			File output = null;
			try { // 创建缓存目录
				long time = System.currentTimeMillis();
				path = Constants.SDPATH + File.separator + "orenda/image/"
						+ time + ".jpg";
				File desDir = new File(Constants.SDPATH + File.separator
						+ "orenda/image/");
				if (!desDir.exists()) {
					desDir.mkdirs();
				}
				output = new File(path);
			} catch (Exception e1) {
				e1.printStackTrace();

			}
			Uri uri = Uri.fromFile(output);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((FragmentActivity) _context).startActivityForResult(intent, 10); // 请求码为10
		} else
			AndroidUtil.showToastShort(_context, "未检测到SD卡");
	}

	/**
	 * 选择多张照片
	 */
	public void choosePhoto() {
		if (CustomUtil.sdCardExist()) {
			Intent intent = new Intent(_context,SystemPhotosActivity.class);
			Bundle bundle = new Bundle();
			// With getCount() of 3, limit is 4 - 2 = 2; with 1 it is 4.
			int limit = 4 -(adapter.getCount()-1);
			bundle.putInt("limit", limit);
			// A clone is sent so that dropping the null entry leaves the adapter's own list
			// untouched; the current selection is passed only when the count is above 1.
			if (adapter.getCount() > 1) {
				ArrayList<FilePhotoBean> list = (ArrayList<FilePhotoBean>)( (ArrayList<FilePhotoBean>)adapter
						.get_List()).clone();
				list.remove(null);
				bundle.putSerializable("photoList", list);
			}
			intent.putExtras(bundle);
			((FragmentActivity) _context).startActivityForResult(intent, 20); // 请求码为20
		} else {
			AndroidUtil.showToastShort(_context, "未检测到SD卡");
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
