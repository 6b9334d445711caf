/*
 * ViewPager whose touch handling can be switched off as a whole. The superclass still sees each
 * event first. While disabled, the pager intercepts every event, so child views get none, and
 * reports each event as not consumed.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlViewPager extends ViewPager {
    private boolean mIsEnable = true; //设置pager是否响应所有手势,默认响应
    private boolean mIsEnableLeft = true;
    private boolean mIsEnableRight = true;
    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        // Intercepting while disabled routes each event to this pager's onTouchEvent instead of
        // its children.
        return mIsEnable ? isIntercept : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTouch = super.onTouchEvent(ev);
        // Returning false while disabled tells the parent the gesture was not consumed.
        return mIsEnable ? isTouch : false;
    }

    /**
     * 设置所有手势是否响应
     *
     * @param isEnable
     */
    public void setEnableTouchScroll(boolean isEnable) {
        mIsEnable = isEnable;
    }

    public void setEnableLeftTouchScroll(boolean isEnable) {
        mIsEnableLeft = isEnable;
    }

    public void setEnableRightTouchScroll(boolean isEnable) {
        mIsEnableRight = isEnable;
    }
}
