/*
 * Generic list adapter that keeps the context, the backing list and a row layout id, and hands
 * each getView call to dealView, which subclasses override to build rows. deleteItem, clearAll and
 * add change the backing list. When protected-screen mode is on, they also keep a position-keyed
 * Boolean map in line with that list. Subclasses fill the map through the addHashMap hook when
 * items are appended.
 */
package com.pellarex.zzorenda.ui.adapter.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class BaseInfoAdapter<T> extends BaseAdapter {
	protected Context _Context;
	protected List<T> _List;
	protected int _ResourceId;
	protected int iThemeId;
	protected DisplayMetrics dm;
	protected ImageLoader imageLoader;
	/**
	 * Per-position flags, created only in protected-screen mode; keys must stay equal to list
	 * positions.
	 */
	protected HashMap<Integer, Boolean> hashMap;
	protected boolean isProtectedScreen;

	public BaseInfoAdapter(Context _Context, List<T> _List, int _ResourceId) {
		this._Context = _Context;
		this._List = _List;
		this._ResourceId = _ResourceId;
		// Display metrics are read once here, so subclasses can size views without looking them up
		// again.
		dm = _Context.getResources().getDisplayMetrics();
	}

	public BaseInfoAdapter(Context _Context, List<T> _List, int _ResourceId, ImageLoader imageLoader) {
		this._Context = _Context;
		this._List = _List;
		this._ResourceId = _ResourceId;
		this.imageLoader = imageLoader;
		dm = _Context.getResources().getDisplayMetrics();
	}

	/**
	 *  需要防止屏幕 显示Hashmap
	 * 
	 * @param _Context
	 * @param _List
	 * @param _ResourceId
	 * @param isProtectedScreen
	 */
	public BaseInfoAdapter(Context _Context, List<T> _List, int _ResourceId, boolean isProtectedScreen) {

		// / 需要保护屏幕
		this._Context = _Context;
		this._List = _List;
		this._ResourceId = _ResourceId;
		this.isProtectedScreen = isProtectedScreen;
		// Only this constructor can turn protected-screen mode on; the other constructors leave
		// hashMap null.
		if (isProtectedScreen) {
			initHashMap();
		}
		dm = _Context.getResources().getDisplayMetrics();
	}

	/**
	 *  初始化HashMap
	 */
	protected void initHashMap() {
		hashMap = new HashMap<Integer, Boolean>();
	}

	public List<T> get_List() {
		return _List;
	}

	@Override
	public int getCount() {
		return _List.size();
	}

	public void deleteItem(int position) {
		if (isProtectedScreen) {
			hashMap.remove(position);
			// Keys above the removed position shift down by one, because the list indices will
			// too. For example, removing 2 from five items moves the entries at 3 and 4 to 2 and
			// 3; positions with no entry stay absent.
			for (int i = position + 1; i < _List.size(); i++) {
				Boolean value = hashMap.remove(i);
				if (value != null) {
					hashMap.put(i - 1, value);
				}
			}
		}
		// The list is changed after the map so the loop above still sees the old size.
		this._List.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list and the flags, but sends no data-changed notification, so the caller must
	 * refresh the view.
	 */
	public void clearAll() {
		this._List.clear();
		if (isProtectedScreen) {
			hashMap.clear();
		}
	}

	public void add(List<T> _List) {
		if (isProtectedScreen) {
			addHashMap(_List);
		}
		this._List.addAll(_List);
		this.notifyDataSetChanged();
	}

	/**
	 * Hook called before new items are appended, while the old size still marks where they start;
	 * empty here.
	 */
	protected void addHashMap(List<T> _List) {
	}

	@Override
	public Object getItem(int position) {
		return _List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they change whenever rows are deleted or inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup _Class) {
		return dealView(_Context, _List, _ResourceId, position, convertView);
	}

	/**
	 * Default returns null; every subclass must override this to produce a row view.
	 */
	public View dealView(Context context, List<T> list, int layoutId, int position, View convertView) {
		return null;
	}

}
