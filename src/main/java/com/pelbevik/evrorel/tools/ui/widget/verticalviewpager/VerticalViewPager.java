/*
 * Turns the horizontal ViewPager into a vertical one in two linked steps. The page transformer
 * moves each page from its horizontal slot into a vertical one. The touch overrides swap each
 * event's x and y, scaled to the view's size, so the base class reads a vertical drag as a
 * horizontal swipe. Both steps must stay together, or the pages and the gestures stop matching.
 */
package com.pelbevik.evrorel.tools.ui.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：页面按竖直方向排开，上下滑动翻页。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The true argument makes the pager draw pages in reverse order while the transformer
        // moves them.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** 把横向排开的页面挪到竖直方向 */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one page away from the current one are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                // This cancels the pager's own horizontal offset and puts the same offset on y. At
                // position 1 (the next page), the page is pulled back one width onto the current
                // slot and pushed one height down.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    /** 交换触摸的横纵坐标，让竖直滑动当作横向滑动处理 */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The coordinates are rescaled as fractions of the view, not just swapped. In a 1080x1920
        // view, a touch at (0, 1920) becomes (1080, 0).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // setLocation changes the shared event in place, and swapping twice gives back the
        // original coordinates. Children that receive the event when it is not intercepted
        // therefore see where the finger really is.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
