/*
 * A pull-to-refresh scroll view that lets an embedded MapView take its own drags. After each
 * layout it searches its view tree for a MapView and keeps it. On each intercept check it measures
 * that map's on-screen rectangle and does not intercept touches inside it, so the map can pan
 * while the rest scrolls and refreshes as usual.
 */
package com.pellarex.zzorenda.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyPullToRefreshScrollView extends PullToRefreshScrollView {
    private MapView mMapView;
    /**
     * These are the map's screen bounds, rebuilt on every check. The rectangle starts empty, so it
     * contains no point until a map is found.
     */
    private Rect mMapViewRect = new Rect();
    private final int[] mMapViewLocation = new int[2];

    public MyPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullToRefreshScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public MyPullToRefreshScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    public MapView getmMapView() {
        return mMapView;
    }

    public void setmMapView(MapView mMapView) {
        this.mMapView = mMapView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This replaces any map given to setmMapView, and it becomes null when the tree has no
        // MapView.
        mMapView = getMapView(this);
    }

    // 递归查找视图树中的MapView
    public MapView getMapView(ViewGroup viewGroup) {
        MapView mapView = null;
        // The search is depth-first in child order and returns the first MapView found, or null if
        // there is none.
        int cn = viewGroup.getChildCount();
        for (int i = 0; i < cn; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof MapView) {
                mapView = (MapView) view;
                break;
            } else if (view instanceof ViewGroup) {
                mapView = getMapView((ViewGroup) view);
                if (mapView != null) {
                    break;
                }
            }
        }
        return mapView;
    }

    // 触摸点落在地图区域内时不拦截，交给地图处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMapView != null) {
            mMapView.getLocationOnScreen(mMapViewLocation);
            mMapViewRect.set(mMapViewLocation[0], mMapViewLocation[1], mMapViewLocation[0] + mMapView.getWidth(),
                    mMapViewLocation[1] + mMapView.getHeight());
        }
        // Raw coordinates are screen-based, matching getLocationOnScreen, so both sides of the
        // contains test share one origin.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (mMapViewRect.contains(x, y)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
