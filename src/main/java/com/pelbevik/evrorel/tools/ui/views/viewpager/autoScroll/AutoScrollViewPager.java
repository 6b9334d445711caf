/*
 * Extends ViewPager to advance one page on a timer, driven by a Handler message that re-posts
 * itself after each scroll. A scroll is queued only while four things hold: auto-scroll is
 * switched on, the adapter has more than one page, the view is attached, and the visibility
 * tracker reports it as visible. Attach, detach, visibility and touch events each re-check or
 * cancel the queued message. A touch down pauses scrolling, and the matching up or cancel resumes
 * it. Visibility changes are also passed on to an optional listener.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter;
import com.pelbevik.evrorel.tools.utils.ViewVisibilityTracker;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class AutoScrollViewPager extends ViewPager  {
    /**
     * Delay between automatic scrolls, in milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 2000;

    /**
     * The only message code this class sends to or removes from its handler.
     */
    public static final int SCROLL_WHAT = 0;

    private ViewVisibilityTracker visibilityTracker;
    private Handler handler;
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    //interval between sliding
    private long interval = DEFAULT_INTERVAL;
    //whether automatic cycle when reaching the last or first item, default is true
    private boolean cycle = true;
    //whether to stop auto scroll when user touches the ViewPager, default is true
    private boolean stopScrollWhenTouch = true;
    //Border mode when slide to the last or first item in the adapter
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    //whether animating when slide at the border
    private boolean borderAnimation = true;
    //scroll automatically at runtime,default is false
    private boolean autoScroll = false;
    //auto scroll paused by user touch at runtime,default is false
    private boolean pausedByTouch = false;
    /**
     * Set by the attach and detach callbacks, and checked by canAutoScroll.
     */
    private boolean attachedToWindow = false;
    private OnActuallyVisibleListener actuallyVisibleListener;
    protected Context context;
    private HorizontalIntercepter horizontalIntercepter = null;

    /**
     * Holds the pager through a WeakReference so a queued delayed message does not keep it
     * reachable. If the pager has been collected, the message is dropped and the loop ends.
     */
    private static class PagerHandler extends Handler {
        private final WeakReference<AutoScrollViewPager> pagerRef;

        public PagerHandler(AutoScrollViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_WHAT) {
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    pager.scrollOnce();
                    // Re-posting after every scroll forms the loop. postScrollDelayed re-checks
                    // canAutoScroll, so the loop ends by itself once any condition fails.
                    pager.postScrollDelayed(pager.getInterval());
                }
            }
        }
    }

    private void postScrollDelayed(long delayMillis) {
        // Removing any pending message first keeps at most one SCROLL_WHAT queued. Without it,
        // calling startAutoScroll twice would scroll twice per interval.
        cancelScheduledScroll();
        if (canAutoScroll()) {
            handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayMillis);
        }
    }

    private boolean canAutoScroll() {
        //需要同时满足条件: 1.打开了自动滚动 2.有两个页面以上 3.已添加到窗口 4.实际可见
        return autoScroll && getAdapter() != null && getAdapter().getCount() > 1 && attachedToWindow && isActuallyVisible();
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTracking();
    }

    private void refreshAutoScroll() {
        if (canAutoScroll()) {
            scheduleAutoScroll();
        } else {
            cancelScheduledScroll();
        }
    }

    /**
     * Callback from the tracker when actual visibility flips. Scheduling is re-evaluated before
     * the listener hears of the change.
     */
    private Unit onActuallyVisibleChanged(Boolean it) {
        refreshAutoScroll();
        if (actuallyVisibleListener != null) {
            actuallyVisibleListener.onActuallyVisible(it);
        }
        return null;
    }

    /**
     * 初始化监听
     */
    private void initTracking() {
        handler = new PagerHandler(this);
        // The tracker reports visibility changes through onActuallyVisibleChanged.
        visibilityTracker = new ViewVisibilityTracker(this, 0.8f, v -> onActuallyVisibleChanged(v));
    }

    private void cancelScheduledScroll() {
        handler.removeMessages(SCROLL_WHAT);
    }

    private void scheduleAutoScroll() {
        postScrollDelayed(interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (stopScrollWhenTouch) {
            // pausedByTouch records that this touch stopped scrolling, so the up or cancel event
            // restarts only what the touch paused. The restart waits a full interval.
            if ((action == MotionEvent.ACTION_DOWN) && autoScroll) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (pausedByTouch) {
                    pausedByTouch = false;
                    startAutoScroll();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public boolean isActuallyVisible() {
        return visibilityTracker.isCurrentVisible();
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    public boolean isCycle() {
        return cycle;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        visibilityTracker.onAttachedToWindow();
        // Goes through postScrollDelayed, so nothing is queued unless canAutoScroll holds, for
        // example when auto-scroll is off.
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        visibilityTracker.onDetachedFromWindow();
        // Drops any queued scroll so none fires while the view is detached.
        cancelScheduledScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(horizontalIntercepter == null){
            // Created lazily on the first intercept call. The decision to intercept still comes
            // from ViewPager.
            horizontalIntercepter = new HorizontalIntercepter(this);
        }
        horizontalIntercepter.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The tracker may respond by calling onActuallyVisibleChanged.
        visibilityTracker.onVisibilityChanged();
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count;
        int currentItem = getCurrentItem();
        // Does nothing with no adapter or a single page.
        if (adapter == null || (count = adapter.getCount()) <= 1) {
            return;
        }

        // With 3 pages, current 0 gives next 1, an animated move. Current 2 gives next 3 == count,
        // so it wraps to 0 using borderAnimation when cycle is set. Otherwise it stays on the last
        // page while the handler keeps re-posting.
        int nextItem = currentItem + 1;
        if (nextItem < 0) {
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

    public void setActuallyVisibleListener(OnActuallyVisibleListener listener) {
        this.actuallyVisibleListener = listener;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setInterval(long interval) {
        // Takes effect at the next re-post; an already queued message keeps its old delay.
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(long delayTimeInMills) {
        // The flag must be set before posting, because postScrollDelayed checks it through
        // canAutoScroll.
        autoScroll = true;
        postScrollDelayed(delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        // Clears both the flag and any queued scroll, which ends the handler loop.
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * 轮播图显示监听
     */
    public interface OnActuallyVisibleListener {
        /**
         * Receives the tracker's new visibility value after auto-scroll has been rescheduled or
         * cancelled.
         */
        void onActuallyVisible(boolean visible);
    }
}
