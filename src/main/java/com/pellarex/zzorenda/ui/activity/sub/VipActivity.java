/*
 * Shows a paged list of member-experience entries in a pull-to-refresh list and opens
 * VipInfoActivity for a tapped entry. initData reads app_module_id from the launching intent, and
 * getVipList then uses a cached VipDataBean for the current module and page or queues a
 * TT_VIP_LIST task through TaskService. getBackData takes that task's result, parses each entry's
 * image JSON, caches the bean and passes it to setVipToListView. Pulling down resets page to 1 and
 * requests again, and pulling up increments page; every failure code rolls page back so the next
 * pull-up retries the same page.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.vip.VipBean;
import com.pellarex.zzorenda.bean.response.vip.VipDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.VipAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * ClassName: VipActivity <br/>
 * Function: 会员体验. <br/>
 *
 */
public class VipActivity extends BaseBussActivity{
	/**
	 * Both header and footer refresh are enabled in BindComponentEvent, so one listener serves
	 * pull-down and pull-up.
	 */
	private PullToRefreshListView pullToRefreshListView;
	
	/**
	 * Created on the first non-empty result and reused afterwards: page 1 replaces its contents
	 * and later pages append to them.
	 */
	private VipAdapter adapter;
	
	//模块ID
	private String app_module_id;
	/***
	 * 监听listView的事件
	 */
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		//获取点击的实体
        	VipBean bean = (VipBean)parent.getItemAtPosition(position);
    		// app_module_id is forwarded so the detail page works within the same module, and the
    		// entry's nick name is passed as its title.
    		Intent intent = new Intent(_context,VipInfoActivity.class);
    		intent.putExtra("ModuleName", bean.getNick_name());
    		intent.putExtra("member_experience_id", bean.getMember_experience_id());
    		intent.putExtra("app_module_id", app_module_id);
    		startActivity(intent);
    		
    		animNext();
        }
    };
    
    /**
     * A shown header means a pull-down, which reloads page 1; otherwise the footer was pulled and
     * the next page is loaded.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 顶部刷新
			if (refreshView.isHeaderShown()) {
			    new GetDataTopTask().execute();
			}else{
			    new GetDataBottomTask().execute();
			}
		}
	};
	
	/** 
	 * setCustomLayout:(重写父类). <br/>
	 * @param savedInstanceState
	 */
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.vip);
		// _context must be set first, because setActivityName and CacheUtil.get below both take
		// it.
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		
		// getVipList, hasValue and getBackData all read or write this cache, so it has to exist
		// before initData runs.
		mCache = CacheUtil.get(_context);
		
	}
	
	/** 
	 * initView:(重写父类). <br/>
	 */
	@Override
	public void initView() {
		super.initView();
		pullToRefreshListView = findViewById(R.id.lv_vip);
	}
	
	/** 
	 * initData:(重写父类). <br/>
	 */
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// The id becomes part of every cache key; if the extra is absent, the key holds the text
		// "null".
		app_module_id = intent.getStringExtra("app_module_id");
		// The loading indicator stays up until setVipToListView receives a non-empty list and
		// calls closeDataToast.
		showDataLoad();
		
		//初始获取数据
		getVipList();
	}
	
	/** 
	 * BindComponentEvent:(重写父类). <br/>
	 */
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnItemClickListener(ItemClickListener);
	}
	
	/**
	 * Requests the current page with a fixed size of 10; the result comes back through getBackData
	 * as a TT_VIP_LIST response.
	 */
	private void requestVipList(){
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_member_experience_list");
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_VIP_LIST, hm);
		TaskService.newTask(task);
	}
	
	/**
	 * getVipList:页面初始化获取会员体验列表，有缓存时直接使用缓存. <br/>
	 *
	 */
	private void getVipList(){
		Object ob = null;
		ob = mCache.getAsObject("vipDataBean" + app_module_id + page);
		if(ob != null){
			VipDataBean vipDataBean = (VipDataBean) mCache.getAsObject("vipDataBean" + app_module_id +  page);
    		setVipToListView(vipDataBean);
		}else{
			requestVipList();
		}
	}
	
	/**
	 * True only when the cached bean for the current module and page holds a list that
	 * StringUtil.isEmpty does not treat as empty.
	 */
	public boolean hasValue(){
		boolean flag = false;
		VipDataBean vipDataBean;
		List<VipBean> list = null;
		Object ob = null;
		ob = mCache.getAsObject("vipDataBean" + app_module_id +  page);
		if(ob != null){
			vipDataBean = (VipDataBean) ob;
			list = vipDataBean.getList();
			if(!StringUtil.isEmpty(list)){
				flag = true;
			}
		}
		return flag;
	}
	
	/** 
	 * getBackData:(重写父类). <br/>
	 * @param objects
	 */
	@Override
	public void getBackData(Object... objects) {
		super.getBackData(objects);
		// objects[0] is the task type and objects[1] the response code; objects[2] holds a
		// VipDataBean for 10000 and an error message for 10003.
		int Type = (int) objects[0];
		int RespCode = (int) objects[1];
		switch (Type) {
			case TaskType.TT_VIP_LIST:
				switch (RespCode) {
					case 10000:
						VipDataBean vipDataBean = (VipDataBean) objects[2];
						List<VipBean> list = vipDataBean.getList();
						//循环 将json数据转为list类型
						if (list != null)
	    				for (VipBean vipBean : list) {
	    					// Each entry's avatar and cover JSON strings are turned into
	    					// ImageJsonBean lists here, so that the adapter gets them already
	    					// parsed.
	    					List<ImageJsonBean> avatarList = GsonUtil.getInstance(null).fromJson(vipBean.getAvatar_json(), new TypeToken<List<ImageJsonBean>>() {}.getType());
	    					vipBean.setAvatarList(avatarList);
	    					
	    					List<ImageJsonBean> coverList = GsonUtil.getInstance(null).fromJson(vipBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {}.getType());
	    					vipBean.setCoverList(coverList);
	    				}
						
						//将返回数据缓存至本地【VipList】
						mCache.put("vipDataBean" + app_module_id + page, vipDataBean);
						setVipToListView(vipDataBean);
						break;
					case 10001:
						//未知异常错误
						showRefreshButton(10001, null);
						// page never drops below 1; on later pages the rollback means the next
						// pull-up asks for the failed page again.
						if (page > 1) {
							page--;
						}
						break;
					case 10002:
						//无数据
						if (hasValue()) {
							if (!NetUtil.checkNet(_context)) {
								AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
							} 	
						} else {
							if (page == 1){
								showRefreshButton(10001, null);
							} else {
								AndroidUtil.showToastShort(_context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b~");
							}
						}
						if (page > 1) {
							page--;
						}
						break;
					case 10003:
						//异常错误
		   				String errorMsg = (String) objects[2];
		   				showRefreshButton(10003, errorMsg);
						if (page > 1) {
							page--;
						}
						break;
				}
			break;
		}
	}
	
	/**
	 * On page 1 a non-empty list replaces the rows and an empty one shows the refresh button with
	 * 10002; on later pages a non-empty list is appended and an empty one shows a toast.
	 */
	private void setVipToListView(VipDataBean bean){
		List<VipBean> list = bean.getList();
		//判断Page
		if(page == 1){
			//第一页
			if(list != null && list.size() > 0){
				//判断adapter是否存在
  				if(adapter == null){
  					adapter = new VipAdapter(_context, list, R.layout.vip_list_item,imageLoader);
  					pullToRefreshListView.setAdapter(adapter);
  				}else{
  					adapter.clearAll();
  					adapter.add(list);
  				}
  				closeDataToast();
			}else{
				//为第一页却无数据
				showRefreshButton(10002, null);
			}
		}else{
			//加载更多
  			if(list != null && list.size() > 0){
  				if(adapter == null){
  					adapter = new VipAdapter(_context, list, R.layout.vip_list_item,imageLoader);
  					pullToRefreshListView.setAdapter(adapter);
  					// The adapter can still be null past page 1 if page 1 never produced rows, so
  					// the loading indicator is closed here as well.
  					closeDataToast();
  				}else{
  					adapter.add(list);
  				}
  			}else{
  				AndroidUtil.showToastShort(_context, "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
  			}
		}
	}
	
	/** 
	 * refresh:(重写父类). <br/>
	 */
	@Override
	public void refresh() {
		super.refresh();
		// page is reset before requestVipList because both the request and the cache key taken in
		// getBackData read it.
		page = 1;
		requestVipList();
	}
	
    public void loadMore() {
	    // Incremented before the request; getBackData decrements it again on any failure code.
	    page++;
	    requestVipList();
    }
	
	/**
	 * Waits one second off the UI thread, then on the UI thread reloads page 1 and calls
	 * onRefreshComplete to hide the pulled header.
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]> {
	    @Override
        protected String[] doInBackground(Void... params) {
	        try {
	            //线程等待
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {
	            
	        }
	        return null;
        }
	    @Override
        protected void onPostExecute(String[] result) {
	        refresh();
	        pullToRefreshListView.onRefreshComplete();
	        super.onPostExecute(result);
        }
	}
	   
	/**
	 * Same one-second wait as GetDataTopTask, then requests the next page and hides the pulled
	 * footer.
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]> {
	    @Override
        protected String[] doInBackground(Void... params) {
	        try {
	            //线程等待
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {
	            
	        }
	        return null;
        }
	    @Override
        protected void onPostExecute(String[] result) {
	        loadMore();
	        pullToRefreshListView.onRefreshComplete();
	        super.onPostExecute(result);
        }
	}
	
}
