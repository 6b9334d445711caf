/*
 * Builds one equal-width TextView per title in setTitles and keeps current, the selected page, in
 * step with the ViewPager through a page-change listener. Tapping a tab asks the pager for that
 * page; the pager's callback then updates current, recolours the labels and redraws. dispatchDraw
 * paints over the children: a green bar under the current tab and a red dot near the top right of
 * each tab whose TabTitle has redDot set. setViewPager and setTitles can be called in either
 * order, because each tab reads viewPager only when tapped.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的标签栏：标签等分一行，点标签翻到那一页；当前页的标签绿色并画下划线，
 * 标签可带一个红点。
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /** 标签文字和是否显示红点 */
    public static class TabTitle {
        public String title;
        public boolean redDot;

        public TabTitle(String title, boolean redDot) {
            this.title = title;
            this.redDot = redDot;
        }
    }

    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF009A44;
    private static final int RED_DOT_COLOR = 0xFFFF3B30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private final float dotRadius;
    private final List<TabTitle> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the selected page; it starts at 0 and is set from the pager in setViewPager and on
     * every page change.
     */
    private int current;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Bar height and dot radius are 2dp and 3dp converted to pixels once, e.g. 6px and 9px on
        // a density-3 screen.
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Reads the pager's page now, but the labels are recoloured only by updateTabs, which runs
        // from setTitles or on the next page change.
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
            }
        });
    }

    public void setTitles(List<TabTitle> tabTitles) {
        titles.clear();
        // The list is copied, so later changes to the caller's list don't reach the strip, but the
        // TabTitle objects are shared, and setRedDotVisible edits them.
        titles.addAll(tabTitles);
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i).title);
            tab.setGravity(Gravity.CENTER);
            // Final copy, so each click lambda captures its own tab index.
            final int index = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /** 标签文字大小，单位像素 */
    public void setTextSize(int textSizePx) {
        // Affects only tabs that already exist; tabs built by a later setTitles get the default
        // size again.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setRedDotVisible(int index, boolean visible) {
        // Out-of-range indexes are ignored; a redraw is enough because the dot is painted in
        // dispatchDraw, not by a child view.
        if (index >= 0 && index < titles.size()) {
            titles.get(index).redDot = visible;
            invalidate();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // The redraw moves the indicator bar, which is painted in dispatchDraw rather than by the
        // labels.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar and dots sit on top of the labels.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (i == current) {
                paint.setColor(SELECTED_COLOR);
                // The bar spans the tab's own left and right edges along the bottom of the whole
                // strip.
                canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), paint);
            }
            // The bound check keeps a child without a matching title from being read.
            if (i < titles.size() && titles.get(i).redDot) {
                paint.setColor(RED_DOT_COLOR);
                // The dot centre sits three radii in from the tab's right edge and down from its
                // top, e.g. 9px each way with a 3px radius.
                canvas.drawCircle(tab.getRight() - dotRadius * 3, tab.getTop() + dotRadius * 3, dotRadius, paint);
            }
        }
    }
}
