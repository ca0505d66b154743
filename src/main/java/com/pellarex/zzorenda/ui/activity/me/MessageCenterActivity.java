/*
 * Shows the user's push messages as a paged pull-to-refresh list and, on tap, marks a message read
 * and opens what it points to. requestMessageList sends a page request and getBackData receives it
 * under TT_MESSAGE_LIST. setVauleToListView then replaces or appends rows depending on the
 * inherited page counter, which refresh resets to 1 and loadMore advances. A tap first reports the
 * read to the server directly over HTTP and updates the row locally. It then branches on the
 * message's jump_type to an H5 page, a native detail screen or a dialog.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.me.MessageBean;
import com.pellarex.zzorenda.bean.response.me.MessageDataBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.CommunityInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipInfoActivity;
import com.pellarex.zzorenda.ui.adapter.me.MessagesAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 消息管理中心
 */
public class MessageCenterActivity extends BaseBussActivity {

	private PullToRefreshListView listView;
	private MessagesAdapter adapter;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context=this;
		setContentView(R.layout.act_message_center);
		
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		
	}

	public void initView() {
		super.initView();
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}
	
	public void initData() {
		super.initData();
		tvTitleName.setText("消息中心");
		requestMessageList();
	};

	public void BindComponentEvent() {
		super.BindComponentEvent();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(onRefreshListener);
		listView.setOnItemClickListener(ItemClickListener);
	};
	
	/**
	 * 获取消息列表数据
	 */
	public void requestMessageList() {
		// Ten rows per page. The session id comes from shared preferences, or is an empty string
		// when absent.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_push_message_list");
		hm.put("session_id",SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", ""));
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task=new Task(TaskType.TT_MESSAGE_LIST,hm);
		TaskService.newTask(task);
	}

	/**
	 * 消息被点击后，后台状态置为已读
	 */
	private void requestMessageClicck(MessageBean bean) {
		// Only the literal string "true" counts as read; any other value, null included, sends the
		// request. It goes straight through NetUtil.HTTP_CLIENT rather than TaskService, so its
		// reply never reaches getBackData.
		String hasRead=bean.getIs_view();
		if(!"true".equals(hasRead)){
			RequestParams params = new RequestParams();
			params.put("act", "hit_push_member_message");
			params.put("session_id", SharedPreferencesUtil.get(_context,"sp_name_user_login", "session_id", ""));
			params.put("mpm_id", bean.getMpm_id());
			params.put("serial_number", SharedPreferencesUtil.get(_context,"sp_name_system", "serial_number", ""));
			// The path is appended to the base URL from MainApplication. The success reply is only
			// logged, and no other outcome is handled.
			NetUtil.HTTP_CLIENT.post(MainApplication.getURL().concat("/app/member/my/center"), params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					Log.e("readMessage", String.valueOf(response));
				}
			});
		}
	}
	
	 public void getBackData(Object... params){
		super.getBackData(params);
		// params[0] is the task type and params[1] the reply code. params[2] is the data bean on
		// 10000 or the error text on 10003.
		int Type=(Integer)params[0];
    	int RespCode=(Integer)params[1];
    	switch (Type) {
		case TaskType.TT_MESSAGE_LIST:
			switch(RespCode){
	    	case 10000:
	    		MessageDataBean bean=(MessageDataBean)params[2];
	    		setVauleToListView(bean);
	    		break;
	    	// Failures here show a toast, step a later page back so it is requested again, and
	    	// leave the current list as it is. 10001 falls through with no action.
	    	case 10002:
	    		if(page>1) page--;
	    		AndroidUtil.showToastShort(_context, "您的网络不给力~");
	    		break;
	    	case 10003:
	    		if(page>1) page--;
	    		String errorMsg=(String)params[2];
	    		AndroidUtil.showToastShort(_context,errorMsg);
	    		break;
	    	}
			break;

		default:
			break;
		}
	}

	/**
	 * 绑定listview数据
	 */
	private void setVauleToListView(MessageDataBean bean) {
		// Page 1 clears and refills the list or, if empty, shows the empty-state button. Later
		// pages append, and an empty later page only toasts without stepping the page back. The
		// adapter is created on the first non-empty result.
		List<MessageBean> list=bean.getList();
		//第一页
		if(page==1){
			if(list!=null && list.size()>0){
				if(adapter==null){
					adapter=new MessagesAdapter(_context,list,R.layout.message_list_item);
					listView.setAdapter(adapter);
				}else{
					adapter.clearAll();
					adapter.add(list);
				}
				closeDataToast();
			}else{
				showRefreshButton(10002, null);
			}
		}else{
			if(list!=null && list.size()>0){
				if(adapter==null){
					adapter=new MessagesAdapter(_context,list,R.layout.message_list_item);
					listView.setAdapter(adapter);
				}else{
					adapter.add(list);
				}
			}else{
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}
	}
	
	/**
	 * 刷新数据
	 */
	public void refresh() {
		super.refresh();
		page=1;
		requestMessageList();
	 }
	 
	/**
	 * 加载更多
	 */
	public void loadMore(){
		page++;
		requestMessageList();
	};
	
	// 监听列表刷新
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		// With Mode.BOTH, a visible header means the user pulled down and wants page 1; otherwise
		// they pulled up for the next page.
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 下拉刷新
			if (refreshView.isHeaderShown()) {
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};
	
	/**
	 * 下拉刷新
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// One-second pause before the request. The pull indicator is closed in
				// onPostExecute, independently of when getBackData receives the reply.
				Thread.sleep(1 * 1000);
				refresh();
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 上拉加载
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1 * 1000);
				loadMore();
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 列表项点击事件
	 */
	private AdapterView.OnItemClickListener ItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The bean used for branching comes from the parent view at the tapped position. The
			// read flag is set on the adapter's own item, so the redrawn row reflects it.
			MessageBean bean=(MessageBean)parent.getItemAtPosition(position);
			// The server is told first. The local flag below is set to "1" whether or not that
			// request succeeds or was even sent.
			requestMessageClicck(bean);
			// 列表带下拉头部，适配器下标比点击位置少1
			((MessageBean)adapter.getItem(position-1)).setIs_view("1");
			adapter.notifyDataSetChanged();
			
			// jump_type "1" opens the H5 url, "2" opens a native detail screen chosen by
			// app_module_id, and "3" shows the message body in a dialog. Any other value only
			// marks the message read.
			String jumpType=bean.getJump_type();
			if( "1".equals(jumpType)){
				String url=bean.getH5_url();
				Intent intent = new Intent(_context, MeHtml5Activity.class);
				intent.putExtra("url", url);
				intent.putExtra("ModuleName", bean.getTitle());
				startActivity(intent);
				animNext();
			}else if("2".equals(jumpType)){
				Intent intent=new Intent();
				Class<?> target = null;
				// Each module id picks a target activity and the extra key under which pk_id is
				// passed, and every branch also passes app_module_id. The ids ending 581 and 582
				// both open ActInfoActivity and differ only in the integer type extra, 2 or 3.
				String modelId=bean.getApp_module_id();
				String pkid=bean.getPk_id();
				String org_id=bean.getOrg_id();
				String title=bean.getTitle();
				// modelId is the receiver of equals, so it must be non-null whenever jump_type is
				// "2".
				if (modelId.equals("DITEM000000000000580")) {
					target = TribeInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("tribe_id", pkid);
					intent.putExtra("org_id", org_id);
				} else if (modelId.equals("DITEM000000000000581")) {
					target = ActInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("pk_id", pkid);
					intent.putExtra("type", 2);
				} else if (modelId.equals("DITEM000000000000582")) {
					target = ActInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("pk_id", pkid);
					intent.putExtra("type", 3);
				} else if (modelId.equals("DITEM000000000000583")) {
					target = StylePersonInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("style_id", pkid);
				} else if (modelId.equals("DITEM000000000000584")) {
					target = CardInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("mcd_id", pkid);
				} else if (modelId.equals("DITEM000000000000585")) {
					target = LandShowInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("base_id", pkid);
				} else if (modelId.equals("DITEM000000000000586")) {
					target = VipInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("member_experience_id", pkid);
				} else if (modelId.equals("DITEM000000000000590")) {
					target = CommunityInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("dream_community_id", pkid);
				} else if (modelId.equals("DITEM000000000000591")) {
					target = PostInfoActivity.class;
					intent.setClass(_context, target);
					intent.putExtra("app_module_id", modelId);
					intent.putExtra("post_id", pkid);
				}
				// An id outside this list leaves the intent with no target class, so nothing is
				// opened.
				if (target != null) {
					// ModuleName carries the message title for every native target.
					intent.putExtra("ModuleName",title);
					startActivity(intent);
					animNext();
				}
			}else if("3".equals(jumpType)){
				// The dialog's only button just dismisses it; no screen is opened for this type.
				AlertDialog.Builder builder=new AlertDialog.Builder(_context);
				builder.setTitle(bean.getTitle());
				builder.setMessage(bean.getMsg_body());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	};
}
