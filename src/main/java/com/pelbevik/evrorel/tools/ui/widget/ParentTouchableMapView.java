/*
 * A map view that stops a given parent ViewGroup from taking over touch gestures that start on the
 * map, such as a pull-to-refresh container.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelbevik.evrorel.map.view.MapViewWithButton;

/**
 * 类描述：父类有触摸效果的地图（如：当父类有下拉刷新时，为了避免冲突，按下时禁止父类拦截此地图的触控）
 */
public class ParentTouchableMapView extends MapViewWithButton {
    /**
     * 父类的触控
     */
    private ViewGroup parentView = null;

    public ParentTouchableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置父类的控件，此处是为了不让父类屏蔽地图的触控。
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN asks the parent chain not to intercept, so a drag on the map stays with the
        // map; ACTION_UP hands interception back.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentView != null) parentView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (parentView != null) parentView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returns the superclass result, so this view's own interception is unchanged.
        return super.onInterceptTouchEvent(ev);
    }
}
