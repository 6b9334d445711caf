/*
 * Makes a ViewPager whose height follows the current page rather than the tallest one. Callers
 * register page views by position with addPageView. onMeasure measures the current page with
 * unbounded height and forces that exact height on the pager. setCurrentPosition applies the last
 * measured height to the pager's layout params, which requires a LinearLayout parent.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 高度随当前页面内容动态变化的ViewPager
 * 实现方法：测量当前页面的view，并用其高度作为ViewPager的高度
 */
public class WrapHeightViewPager extends ViewPager {
    // 当前位置
    private int currentPosition;
    // 保存各位置对应的view
    private HashMap<Integer, View> pageViews = new LinkedHashMap<Integer, View>();
    // 当前的view的高度
    private int currentHeight = 0;

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置当前的页面，并且根据此来动态改变高度
     */
    public void setCurrentPosition(int currentTab) {
        this.currentPosition = currentTab;
        // The size check treats positions as dense indexes starting at 0. currentHeight comes from
        // the last measure pass, and setLayoutParams then triggers a new one.
        if (pageViews.size() > currentPosition) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, currentHeight);
            } else {
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加布局到缓存中
     */
    public void addPageView(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * 在测量的时候，按当前页面设置相应的高度值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            // An UNSPECIFIED height lets the page report its full natural height.
            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED));
            currentHeight = view.getMeasuredHeight();
        }
        // With no registered pages, the parent's height spec passes through unchanged.
        heightMeasureSpec = pageViews.size() != 0 ? MeasureSpec.makeMeasureSpec(
                currentHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
