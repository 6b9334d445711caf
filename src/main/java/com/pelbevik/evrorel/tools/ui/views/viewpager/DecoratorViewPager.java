/*
 * Wraps ViewPager so that paging by touch can be switched off. While noScroll is set, both touch
 * hooks return false without reaching ViewPager, so the pager neither takes over child touches nor
 * swipes. setCurrentItem still changes pages from code.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以阻止滑动事件向下传递的 ViewPager 控件
 */
public class DecoratorViewPager extends ViewPager {

    public DecoratorViewPager(Context context) {
        super(context);
    }

    // 是否阻止所有滑动事件
    private boolean noScroll = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation: when noScroll is true, super is never called, so ViewPager's
        // drag tracking sees none of the gesture.
        return !this.noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !this.noScroll && super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * This can be toggled at any time and takes effect from the next touch event.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
