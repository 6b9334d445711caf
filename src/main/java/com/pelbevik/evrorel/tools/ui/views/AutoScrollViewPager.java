/*
 * Pages a ViewPager forward on a timer and wraps from the last page to the first when cycling is
 * on. A static Handler posts message 0; each delivery scrolls one page and queues the next one
 * after the interval. A tick is queued only while auto scrolling is on, the adapter has more than
 * one page, and the view is attached and shown. Attach, visibility and touch events therefore
 * restart or pause the loop. Nothing scrolls until startAutoScroll or resumeAutoScroll sets the
 * flag.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter;

import java.lang.ref.WeakReference;

/**
 * 能自动循环轮播的ViewPager。
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * 用Handler来管理轮播
     */
    private static class PagerHandler extends Handler {
        /**
         * Held weakly so a queued delayed message does not keep a detached pager alive. Once the
         * reference is cleared, the loop ends.
         */
        private final WeakReference<AutoScrollViewPager> pagerRef;

        public PagerHandler(AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // It scrolls first and then queues the next tick with the current interval, so
                    // a change of interval applies from the next tick.
                    AutoScrollViewPager pager = pagerRef.get();
                    if (pager != null) {
                        pager.scrollToNextItem();
                        pager.scheduleNext(pager.getInterval());
                    }
                    break;
            }
        }
    }

    /**
     * 默认轮播时间间隔
     */
    public static final int DEFAULT_INTERVAL = 2000;

    public static final int SLIDE_BORDER_MODE_CYCLE = 0;

    public static final int SLIDE_BORDER_MODE_TO_PARENT = 1;

    public static final int SLIDE_BORDER_MODE_NONE = 0;

    public static final int SLIDE_BORDER_MODE_SELF = 2;

    private Handler handler;

    /**
     * Milliseconds between ticks. It is also the first delay used by resumeAutoScroll and by
     * restarts on attach or visibility.
     */
    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;

    protected Context context;
    /**
     * autoScrolling is the requested on/off state and is changed only by startAutoScroll and
     * stopAutoScroll. pausedByTouch marks a stop made by dispatchTouchEvent, so only that kind of
     * stop is undone when the finger lifts.
     */
    private boolean autoScrolling = false;
    private boolean pausedByTouch = false;
    private boolean attached = false;

    private HorizontalIntercepter horizontalIntercepter = null;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initHandler();
    }

    /**
     * Every start, restart and tick goes through here. Removing message 0 first keeps at most one
     * tick queued, so an attach followed by a visibility change leaves one pending tick, not two.
     */
    private void scheduleNext(long delayTime) {
        // stop previous message
        handler.removeMessages(0);

        if (autoScrolling && getAdapter() != null && getAdapter().getCount() > 1 && attached && isShown()) {
            handler.sendEmptyMessageDelayed(0, delayTime);
        }
    }

    private void initHandler() {
        handler = new PagerHandler(this);
    }

    /**
     * 重启动画
     */
    private void restartAutoScroll() {
        // Uses the full interval as the delay. It queues nothing unless autoScrolling is already
        // true.
        scheduleNext(interval);
    }

    /**
     * 是否允许边界动画
     */
    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    /**
     * 是否正在自动轮播
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public boolean isCycle() {
        return cycle;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    /**
     * 自动轮播下一个
     */
    public void scrollToNextItem() {
        // With 3 pages, page 0 or 1 animates to the next page. From page 2, nextItem equals 3;
        // with cycle on it jumps to 0 using borderAnimation, and without cycle it stays on 2 while
        // ticks keep firing.
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();

        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 1) {
                int nextItem = currentItem + 1;
                if (nextItem < 0) {
                    // never reach here now
                    if (cycle) {
                        setCurrentItem(count - 1, borderAnimation);
                    }
                } else if (nextItem == count) {
                    if (cycle) {
                        setCurrentItem(0, borderAnimation);
                    }
                } else {
                    setCurrentItem(nextItem, true);
                }
            }
        }
    }

    public void resumeAutoScroll() {
        // Uses the interval as the first delay and also sets autoScrolling, so it can start a
        // pager that was never started.
        startAutoScroll(interval);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        // Clearing the flag and the queue together ends the loop. scheduleNext will not queue
        // again until startAutoScroll sets the flag.
        autoScrolling = false;
        handler.removeMessages(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (stopScrollWhenTouch) {
            // Touch pauses scrolling only if it was running. Resuming happens only on ACTION_UP
            // or ACTION_CANCEL after a pause caused by touch.
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                resumeAutoScroll();
            }
        }
        // Every event still reaches ViewPager, so the user can swipe while the timer is paused.
        return super.dispatchTouchEvent(ev);
    }

    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // With attached false, the next scheduleNext call queues nothing, so the loop stops at the
        // next tick. Attaching again restarts it if autoScrolling is still true.
        attached = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercepter is created on the first intercept and then sees every event. Its result
        // is ignored, and ViewPager decides the interception.
        if(horizontalIntercepter == null){
            horizontalIntercepter = new HorizontalIntercepter(this);
        }
        horizontalIntercepter.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Becoming shown restarts the delay at a full interval. Nothing is removed here when the
        // view is hidden, but the isShown check in scheduleNext stops further ticks being queued.
        if (isShown()) {
            restartAutoScroll();
        }
    }

    /**
     * 设置是否允许边界动画
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * 设置是否支持循环
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * 设置轮播的时间间隔
     */
    public void setInterval(long interval) {
        // Takes effect from the next scheduling; a tick that is already queued keeps its old
        // delay.
        this.interval = interval;
    }

    /**
     * 设置边界滑动模式
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 开始自动轮播
     *
     * @param delayTimeInMills 首次轮播前的延迟毫秒数
     */
    public void startAutoScroll(long delayTimeInMills) {
        // The flag must be set before scheduleNext, which queues nothing while it is false.
        autoScrolling = true;
        scheduleNext(delayTimeInMills);
    }
}
