/*
 * Shows the user's records from act get_my_consume_list as a paged pull-to-refresh list, and opens
 * a record's H5 page on tap. initData sends the first request. A pull from the top resets the
 * inherited page counter to 1 through refresh, and a pull from the bottom advances it through
 * loadMore; both go through requestCheckList. The reply comes back in getBackData, which on
 * success hands the bean to setVauleToListView and on failure steps the page back and shows the
 * base class's refresh button. The page counter is the state all these steps share.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.me.CheckBean;
import com.pellarex.zzorenda.bean.response.me.CheckDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.me.CheckListAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息清单
 */
public class CheckListActivity extends BaseBussActivity{

	private PullToRefreshListView listView;
	private CheckListAdapter adapter;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context=this;
		setContentView(R.layout.act_check_list);
		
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
		tvTitleName.setText("消息清单");
		requestCheckList();
	};

	public void BindComponentEvent() {
		super.BindComponentEvent();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(onRefreshListener);
		listView.setOnItemClickListener(ItemClickListener);
	};
	
	/**
	 * 获取消息清单数据
	 */
	private void requestCheckList() {
		// Page size is fixed at 10 and the date range is sent empty. A missing session id is sent
		// as an empty string. The reply is expected in getBackData under TT_CONSUME_LIST.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_my_consume_list");
		hm.put("session_id",SharedPreferencesUtil.get(_context, "sp_name_user_login", "session_id", ""));
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		hm.put("begin_date", "");
		hm.put("end_date", "");
		Task task=new Task(TaskType.TT_CONSUME_LIST,hm);
		TaskService.newTask(task);
	}
	
	 public void getBackData(Object... params){
		super.getBackData(params);
		// params[0] is the task type and params[1] the reply code. params[2] holds the data bean
		// on 10000 and the error text on 10003.
		int Type=(Integer)params[0];
    	int RespCode=(Integer)params[1];
    	switch (Type) {
		case TaskType.TT_CONSUME_LIST:
			switch(RespCode){
	    	case 10000:
	    		CheckDataBean bean=(CheckDataBean)params[2];
	    		setVauleToListView(bean);
	    		break;
			case 10001:
				// Stepping the page back keeps the counter on the last page that loaded, so the
				// next pull-up asks for the failed page again: a failure on page 3 leaves page at
				// 2, and the next loadMore requests 3. Page 1 is never taken below 1. Both 10001
				// and 10002 show the network message.
				if(page>1) page--;
				showRefreshButton(10001, null);
				break;
	    	case 10002:
	    		if(page>1) page--;
	    		showRefreshButton(10001, null);
	    		break;
	    	case 10003:
	    		if(page>1) page--;
	    		String errorMsg=(String)params[2];
	    		showRefreshButton(10003, errorMsg);
	    		break;
	    	}
			break;

		default:
			break;
		}
	}

	private void setVauleToListView(CheckDataBean bean) {
		// Page 1 replaces the adapter's contents or, when empty, shows the empty-state button;
		// later pages append. The adapter is built on the first non-empty result, whichever page
		// it comes from.
		List<CheckBean> list=bean.getList();
		//第一页
		if(page==1){
			if(list!=null && list.size()>0){
				if(adapter==null){
					adapter=new CheckListAdapter(_context,list,R.layout.act_check_list_item);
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
					adapter=new CheckListAdapter(_context,list,R.layout.act_check_list_item);
					listView.setAdapter(adapter);
				}else{
					adapter.add(list);
				}
			}else{
				// An empty later page does not step the counter back, so after this toast the next
				// pull-up asks for the page after the empty one.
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
		requestCheckList();
	 }
	 
	/**
	 * 加载更多
	 */
	public void loadMore(){
		page++;
		requestCheckList();
	};
	
	// 监听列表刷新
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		// Mode.BOTH enables both pulls, so whether the header is shown is what tells a pull-down
		// from a pull-up.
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
				// Waits one second before sending the request. onPostExecute then ends the pull
				// animation without waiting for the server reply, which arrives later in
				// getBackData.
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
			// The tapped record's H5 url and cp_name are passed to MeHtml5Activity as url and
			// ModuleName.
			CheckBean bean=(CheckBean)parent.getItemAtPosition(position);
			String url=bean.getH5_url();
			Intent intent = new Intent(_context, MeHtml5Activity.class);
			intent.putExtra("url", url);
			intent.putExtra("ModuleName", bean.getCp_name());
			startActivity(intent);
			animNext();
		}
	};
}
