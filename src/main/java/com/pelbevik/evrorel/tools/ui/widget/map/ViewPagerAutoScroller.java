/*
 * A Scroller on a deceleration curve whose two startScroll overloads drop the duration passed in
 * and use interval milliseconds instead, 250 unless setInterval changes it. setViewPager writes
 * this instance into the ViewPager's private mScroller field by reflection, so page changes on
 * that pager animate with the fixed duration. Later setInterval calls affect the next scroll that
 * starts.
 */
package com.pelbevik.evrorel.tools.ui.widget.map;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 让 ViewPager 翻页的滑动用固定时长 interval（毫秒）：setViewPager 时换掉 ViewPager 自己的 Scroller。
 */
public class ViewPagerAutoScroller extends Scroller {

    private int interval = 250;

    public ViewPagerAutoScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, interval);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, interval);
    }

    public void setViewPager(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field surfaces as an unchecked exception when setViewPager
            // is called.
            throw new IllegalStateException(e);
        }
    }
}
