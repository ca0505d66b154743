/*
 * Adapter base for pagers that stores a context, item list, layout id and ImageLoader, and leaves
 * building each page's view to a subclass through dealView. getCount reports the list length, or
 * Integer.MAX_VALUE once setInfiniteLoop(true) is called, and getPosition folds such a large
 * position back into the list by modulo.
 */
package com.pellarex.zzorenda.ui.adapter.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * viewPager BaseAdapter
 *
 */
public abstract class BaseViewPagerAdapter<T> extends RecyclingPagerAdapter {
    public Context context;
    protected int resId;// 界面布局的ID
    protected ImageLoader imageLoader;
    private List<T> list;// 集合容器
    /**
     * Taken once in the constructor, so later changes to the list do not reach getPosition, while
     * getCount rereads list.size().
     */
    private int size;// 实际数量
    private boolean isInfiniteLoop;// 是否循环

    public BaseViewPagerAdapter(Context context, List<T> list, int resId, ImageLoader imageLoader) {
        this.context = context;
        this.list = list;
        this.resId = resId;// 界面布局的ID
        this.imageLoader = imageLoader;
        size = list.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // 循环模式下返回最大值，否则返回实际数量
        return isInfiniteLoop ? Integer.MAX_VALUE : list.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    public int getPosition(int position) {
        // Example: with 3 items, position 7 gives 7 % 3 = 1; with an empty list size is 0 and the
        // modulo throws ArithmeticException.
        return position % size;
    }

    @Override
    // 实例化呈现的条目
    public View getView(int position, View convertView, ViewGroup container) {
        // The position is passed unchanged, so in loop mode a subclass has to map it with
        // getPosition before indexing list.
        return dealView(context, list, resId, position, container, convertView);
    }

    /**
     * 处理view
     *
     * @param context
     * @param list
     * @param resId
     * @param position
     * @param container
     * @param convertView
     */
    public abstract View dealView(Context context, List<T> list, int resId, int position,
                                  ViewGroup container, View convertView);

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop 要设置的 isInfiniteLoop
     */
    public BaseViewPagerAdapter<T> setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained onto the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
