package com.pelbevik.evrorel.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 自定义内容:<br/>
 * 地图在被父控件禁止事件拦截时使用
 */
public class ParentTouchableMapView extends MapViewWithButton {

    private ViewGroup parentGroup = null;

    public ParentTouchableMapView(Context context) {
        super(context);
    }

    public ParentTouchableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With null, nothing is requested from a parent and the map uses normal interception.
     */
    public void setParentGroup(ViewGroup group) {
        parentGroup = group;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
