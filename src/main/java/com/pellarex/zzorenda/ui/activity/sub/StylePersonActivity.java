/*
 * Shows a paged list of StylePersonBean items for the module id passed in the launching Intent,
 * serving each page from a cache keyed by module id and page before asking TaskService for it.
 * getBackData receives the TT_STYLE_PERSON_LIST result, parses each item's cover image JSON,
 * caches the page and hands it to setStylePersonToListView. Pull-down and pull-up each run a
 * one-second AsyncTask that ends in refresh (back to page 1) or loadMore (next page). Responses
 * other than 10000 step page back so the same page is asked for again. Tapping a row opens
 * StylePersonInfoActivity for that person.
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
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonDataBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.sub.StylePersonAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class StylePersonActivity extends BaseBussActivity {
	
	private PullToRefreshListView pullToRefreshListView;
	
	private StylePersonAdapter adapter;
	
	private String app_module_id;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.style_person);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		// mCache must be set before initData runs getPersonList, which reads it without a null
		// check.
		mCache = CacheUtil.get(_context);
	}
	
	@Override
	public void initView() {
		super.initView();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_person);
	}
	
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// A missing extra leaves this null, and string concatenation then puts "null" into every
		// cache key.
		app_module_id = intent.getStringExtra("app_module_id");
		showDataLoad();
		getPersonList();
	}
	
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		// BOTH enables the pull-down header and the pull-up footer; onRefreshListener tells them
		// apart with isHeaderShown.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnItemClickListener(ItemClickListener);
	}
	
	private void getPersonList() {
		// The key joins module id and page, e.g. module "5" on page 1 gives
		// "stylePersonDataBean51". A cache hit skips the network entirely until the user pulls to
		// refresh.
		if (mCache.getAsObject("stylePersonDataBean" + app_module_id + page) != null) {
			StylePersonDataBean stylePersonDataBean = (StylePersonDataBean)mCache.getAsObject(
					"stylePersonDataBean" + app_module_id + page);
			setStylePersonToListView(stylePersonDataBean);
		} else {
			requestPersonList();
		}
	}
	
	/**
	 * True only when the current page is cached and its list is not reported empty by
	 * StringUtil.isEmpty; the 10002 branch uses it to choose between a toast and the refresh
	 * button.
	 */
	public boolean hasValue() {
		boolean flag = false;
		if (mCache.getAsObject("stylePersonDataBean" + app_module_id + page) != null) {
			StylePersonDataBean stylePersonDataBean = (StylePersonDataBean)mCache.getAsObject(
					"stylePersonDataBean" + app_module_id + page);
			List<StylePersonBean> list = stylePersonDataBean.getList();
            if (!StringUtil.isEmpty(list)){
                flag = true;
            }
		}
		return flag;
	}
	
	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);

		// params holds the task type, then the response code, then a payload whose type depends on
		// the code.
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
			case TaskType.TT_STYLE_PERSON_LIST:
                switch (RespCode) {
                    case 10000:
                        StylePersonDataBean stylePersonDataBean = (StylePersonDataBean) params[2];
                        List<StylePersonBean> list = stylePersonDataBean.getList();
                        for (StylePersonBean stylePersonBean : list) {
                            // The TypeToken keeps the generic element type for Gson. Parsing
                            // happens before caching, so cached beans already carry imageList.
                            List<ImageJsonBean> imageList = GsonUtil.getInstance(null).fromJson(stylePersonBean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {}.getType());
                            stylePersonBean.setImageList(imageList);
                        }
                        // Stored under the same key that getPersonList and hasValue read, so a
                        // later visit to this page is served from the cache.
                        mCache.put("stylePersonDataBean" + app_module_id + page, stylePersonDataBean);
                        setStylePersonToListView(stylePersonDataBean);
                        break;
                    case 10001:
                        showRefreshButton(10001, null);
                        // loadMore bumped page before sending, so this undoes it: a failed page 3
                        // leaves page at 2 and the next pull-up asks for 3 again. Page 1 never
                        // drops to 0.
                        if (page > 1) {
                            page--;
                        }
                        break;
                    case 10002:
                        // hasValue still sees the failed page number here, because the rollback
                        // below runs afterwards.
                        if (hasValue()) {
                            if (!NetUtil.checkNet(_context)) {
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                            }
                        } else {
                            if (page == 1){
                                showRefreshButton(10001, null);
                            } else {
                                AndroidUtil.showToastShort(_context, "您的网络不给力~");
                            }
                        }
                        if (page > 1) {
                            page--;
                        }
                        break;
                    case 10003:
                         String errorMsg = (String) params[2];
                        showRefreshButton(10003, errorMsg);
                        if (page > 1) {
                            page--;
                        }
                        break;
                    default:
                        break;
                }
                break;

            default:
				break;
		}
	}

	/**
	 * 绑定数据当前数据到控件
	 */
	private void setStylePersonToListView(StylePersonDataBean stylePersonDataBean) {
		List<StylePersonBean> list = stylePersonDataBean.getList();
		// Page 1 replaces the adapter's rows, while later pages append to them.
		if (page == 1) {
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new StylePersonAdapter(_context, list,R.layout.style_person_list_item,imageLoader);
					pullToRefreshListView.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
				closeDataToast();
			} else {
				//设置请求按钮
				showRefreshButton(10002,null);
			}
		} else {
			if (list != null && list.size() > 0) {
                if (adapter == null) {
                    adapter = new StylePersonAdapter(_context, list,R.layout.style_person_list_item,imageLoader);
                    pullToRefreshListView.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
			} else {
				// An empty later page means no more rows; page stays at the empty page's number.
				AndroidUtil.showToastShort(_context, "数据加载完毕");
			}
		}
	}

	/**
	 * 设计师人列表
	 */
	private void requestPersonList(){
		// Each request asks for ten rows of the current page.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_style_person_list");
		hm.put("page", String.valueOf(page));
		hm.put("size", String.valueOf(10));
		Task task = new Task(TaskType.TT_STYLE_PERSON_LIST, hm);
		TaskService.newTask(task);
	}

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        super.refresh();
        // Unlike initData, refresh goes straight to the network, and getBackData then overwrites
        // the cached first page.
        page = 1;
        requestPersonList();
    }

    /**
     * 加载分页显示
     */
    public void loadMore() {
        // Incremented before the request; getBackData steps it back if the response is not 10000.
        page = page+1;
        requestPersonList();
    }
	
	private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StylePersonBean bean = (StylePersonBean)parent.getItemAtPosition(position);
			Intent intent = new Intent(_context, StylePersonInfoActivity.class);
			intent.putExtra("style_id", bean.getSs_id());
			// The module id is passed on together with the person's id and name.
			intent.putExtra("app_module_id", app_module_id);
			intent.putExtra("ModuleName", bean.getName());
			startActivity(intent);
			animNext();
		}
	};
	
	/**
	 * 下拉刷新监听
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The header shows on a pull-down, and the footer on a pull-up.
			if (refreshView.isHeaderShown()){
				new GetDataTopTask().execute();
			} else {
				new GetDataBottomTask().execute();
			}
		}
	};
	
	/**
	 * 后台任务下拉刷新任务
	 */
	private class GetDataTopTask extends AsyncTask<Void, Void, String[]>{
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The request waits one second. onPostExecute then sends it and closes the
				// indicator.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			refresh();
			// onPostExecute runs on the UI thread, sends the request and ends the pull indicator.
			pullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 后台任务加载更多任务
	 */
	private class GetDataBottomTask extends AsyncTask<Void, Void, String[]>{
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Same one-second delay as GetDataTopTask; an interrupt is swallowed, so
				// onPostExecute still runs.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			loadMore();
			// The footer closes as soon as the request is queued, without waiting for getBackData.
			pullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
