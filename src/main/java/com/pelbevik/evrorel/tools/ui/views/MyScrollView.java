/*
 * A ScrollView that reports touch and scroll events to every registered listener. Each scroll
 * change is sorted into reaching the top, reaching the bottom or scrolling in between, and each
 * listener gets exactly one of those callbacks per change. Finger moves arm a delayed check on a
 * Handler, which re-arms itself every two seconds until the vertical position stops changing and
 * then reports a scroll stop. scrollTop, saved on every scroll change, feeds the bottom test.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.LinkedList;
import java.util.List;

/**
 * 特殊的滚动控件
 * 可以传递触摸和滚动事件
 * 可监听是否滚到顶部或者底部
 */
public class MyScrollView extends ScrollView {

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice,
     * and removing it drops only its first occurrence.
     */
    private final List<ScrollListener> scrollListeners = new LinkedList<ScrollListener>();
    private int scrollTop = 0;



    public int getScrollTop() {
        return scrollTop;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Saved before the checks because isAtBottom reads this field rather than getScrollY.
        scrollTop = t;
        if (!scrollListeners.isEmpty()) {
            // Top wins over bottom: when the content is shorter than the view both tests hold and
            // only onReachTop fires. onScrolled is not called for a change that lands on either
            // edge.
            if (isAtTop()) {
                for (ScrollListener listener : scrollListeners) {
                    listener.onReachTop();
                }
            } else if (isAtBottom()) {
                for (ScrollListener listener : scrollListeners) {
                    listener.onReachBottom();
                }
            } else {
                for (ScrollListener listener : scrollListeners) {
                    listener.onScrolled(t, oldt);
                }
            }
        }
    }

    private int lastScrollY = 0;
    private int scrollMessageWhat = -9983761;
    // 每隔2秒检查一次滚动位置，位置不再变化时通知滑动停止
    private Handler scrollHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == scrollMessageWhat) {
                // Compares with the position saved at the previous check, or 0 before any.
                // Example: the check finds 800 while lastScrollY is 0, so 800 is saved and the
                // check repeats; two seconds later 800 equals 800, onScrollStopped fires and no
                // further message is queued.
                if (lastScrollY == getScrollY()) {
                    for (ScrollListener listener : scrollListeners) {
                        listener.onScrollStopped();
                    }
                } else {
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat), 2000);
                    lastScrollY = getScrollY();
                }
            }
            // Returning false lets the Handler's own handleMessage run afterwards; nothing else is
            // done with these messages here.
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Every move event replaces any pending check, so only one is queued at a time.
                scrollHandler.removeMessages(scrollMessageWhat);
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat), 2000);
                for (ScrollListener listener : scrollListeners) {
                    listener.onTouchMove();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                for (ScrollListener listener : scrollListeners) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                for (ScrollListener listener : scrollListeners) {
                    listener.onTouchUp();
                }
                break;
        }
        // Listeners are told first, and the event always goes on to ScrollView so scrolling itself
        // works as usual.
        return super.onTouchEvent(ev);
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor, and the one-argument one that calls it, turns off the fading edges;
     * the three-argument constructor keeps them.
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 使其不显示上下阴影
        setFadingEdgeLength(0);
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        this.scrollTo(getScrollX(), 0);
    }

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * 滚动到了顶部
     */
    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    /**
     * 是否已经在底部
     */
    public boolean isAtBottom() {
        // Example: with a scroll range of 3000, a height of 1000 and a saved scroll top of 2000,
        // the sum reaches 3000 and the view counts as at the bottom.
        return scrollTop + getHeight() >= computeVerticalScrollRange();
    }

    /**
     * 判断指定控件是否可见
     */
    public boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect scrollBounds = new Rect();
        this.getHitRect(scrollBounds);
        // getLocalVisibleRect fills scrollBounds with the visible part of view and returns whether
        // any part of it is visible.
        return view.getLocalVisibleRect(scrollBounds);
    }


    public interface ScrollListener {

        /**
         * 手指按下
         */
        void onTouchDown();
        /**
         * 手指移动
         */
        void onTouchMove();
        /**
         * 手指抬起
         */
        void onTouchUp();
        /**
         * 顶部
         */
        void onReachTop();

        /**
         * 底部
         */
        void onReachBottom();

        /**
         * 滚动中
         */
        void onScrolled(int y, int oldy);

        /**
         * 滑动停止
         */
        void onScrollStopped();
    }

}
