/*
 * A ViewPager subclass that adds only the two standard constructors, so it can be created in code
 * or inflated from XML with attributes.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 可左右滑动的ViewPager（轨迹详情页的图表/地图分页），子View可通过
 * requestDisallowInterceptTouchEvent 暂时阻止它拦截滑动
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
