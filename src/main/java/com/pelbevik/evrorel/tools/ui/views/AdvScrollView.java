/*
 * Shows a looping, auto-scrolling banner of advertisements. setDatas sizes the view from the
 * images' aspect ratios and passes the list to bindAdvertisements, which builds the pager adapter
 * and indicator once and only swaps data on later calls. updateScrollState runs again on attach,
 * detach, visibility changes and every bind, so auto-scroll runs only while there are at least two
 * items and the view is attached and shown. Touch interception watches for horizontal drags and
 * tells the nearest EvrorelPtrLayout ancestor not to intercept them, while the pager still handles
 * the gesture.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.AdvertisementInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import java.util.List;

public class AdvScrollView extends RelativeLayout {

    private AutoScrollViewPager pager;

    PageScroolIndexView indexView;

    AdvPagerAdapter adapter;
    private Context context;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Cleared by the first auto-scroll start, so later starts resume instead of starting again.
     */
    private boolean firstStart = true;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; auto-scroll only runs while
     * it is true.
     */
    private boolean attached = false;
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    /**
     * Computed on the first intercepted event as 2 dp converted to pixels by PxUtil; zero means it
     * has not been computed yet.
     */
    private int touchSlop;
    /**
     * True once the current gesture counts as a horizontal drag; reset on each down and on up.
     */
    private boolean dragging = false;

    public AdvScrollView(Context context) {
        this(context, null);
    }

    public AdvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_adv_scroll, this, true);
        pager = (AutoScrollViewPager) findViewById(R.id.asvp);
        indexView = (PageScroolIndexView) findViewById(R.id.pageIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateScrollState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateScrollState();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateScrollState();
    }

    /**
     * 绑定数据
     */
    public void setDatas(List<AdvertisementInfo> InfoList) {
        // A null or empty list returns without changing the height or the adapter, so the banner
        // keeps its previous content.
        if (InfoList == null || InfoList.size() == 0) {
            return;
        }
        // The height changes only when layout params already exist, and the tallest image sets it:
        // ratios 300/600 = 0.5 and 400/400 = 1.0 give 1.0, so on a 1080 px wide screen the banner
        // becomes 1080 px tall.
        if (this.getLayoutParams() != null) {
            float maxRatio = 0;
            for (AdvertisementInfo info :
                    InfoList) {
                float ratio = (float) info.pic.height / info.pic.width;
                if (ratio > maxRatio) {
                    maxRatio = ratio;
                }
            }
            this.getLayoutParams().height = (int) (maxRatio * App.app.getScreenWidth());
        }
        bindAdvertisements(InfoList);
    }

    private void bindAdvertisements(List<AdvertisementInfo> infoList) {
        // The first bind sets up the pager, listener and indicator. Later binds only replace the
        // adapter's data and keep the current page and settings.
        if (adapter == null) {
            adapter = new AdvPagerAdapter(context, infoList).setLoop(true);
            pager.setBackgroundResource(R.drawable.icon_loading_nine_patch);
            pager.setAdapter(adapter);
            // Must run after the adapter exists, because createPageListener returns without
            // creating a listener when adapter is null.
            createPageListener();
            pager.setOnPageChangeListener(pageListener);
            indexView.setFocusDotColor(Color.YELLOW);
            indexView.setOtherDotColor(Color.WHITE);
            pager.setInterval(4000);
            pager.setStopScrollWhenTouch(true);
            pager.setSlideBorderMode(1);
            int count = adapter.getRealCount();
            if (count > 0) {
                // 从中间位置开始，便于左右循环滑动
                int startPos = 100;
                // Rounds 100 down to a multiple of the real item count, so the start position sits
                // far from either end. With 3 items, 100 - 100 % 3 = 99. With more than 100 items
                // the result is 0.
                startPos = startPos - (startPos % count);
                pager.setCurrentItem(startPos);
            }
        } else {
            adapter.setData(infoList);
        }
        updateScrollState();
    }

    private void updateScrollState() {
        if (pager == null) {
            return;
        }
        // All four conditions must hold, and fewer than two real items never scroll. Otherwise any
        // running auto-scroll is stopped.
        if (adapter != null && adapter.getRealCount() > 1
                && attached && isShown()) {
            if (firstStart) {
                firstStart = false;
                // Only the first start passes 10 * 1000 to startAutoScroll; each later start after
                // a stop calls resumeAutoScroll.
                pager.startAutoScroll(10 * 1000);
            } else {
                pager.resumeAutoScroll();
            }
        } else {
            pager.stopAutoScroll();
        }
    }

    private void createPageListener() {
        if (adapter == null) {
            return;
        }
        pageListener = new AdvPageChangeListener(this);

    }

    private EvrorelPtrLayout ptrLayout = null;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchSlop == 0) {
            touchSlop = PxUtil.dip2pxInt(2);
        }

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // The ancestor is looked up again on every down, so a view moved to another parent
            // finds the right layout.
            ptrLayout = getViewParent();
            if (ptrLayout != null) {
                ptrLayout.disableWhenHorizontalMove(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (ptrLayout != null && !dragging) {
                // Only the first qualifying move of each gesture counts. A down at (100, 50)
                // followed by a move to (110, 53) gives deltaX 10 and deltaY 3, which starts
                // dragging if 10 exceeds the slop.
                deltaX = Math.abs(ev.getX() - downX);
                deltaY = Math.abs(ev.getY() - downY);
                //注：横向偏差要大于上下的,且大于slop
                if (deltaX > touchSlop && deltaX > deltaY) {
                    ptrLayout.requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Only a gesture that claimed the drag lets the ancestor intercept again on up.
            if (dragging && ptrLayout != null) {
                ptrLayout.requestDisallowInterceptTouchEvent(false);
                dragging = false;
            }
        }
        // The result is RelativeLayout's own, so this method only observes events and adjusts the
        // ancestor's interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Nullable
    private EvrorelPtrLayout getViewParent() {
        // Walks up the parent chain and returns the nearest EvrorelPtrLayout, or null if there is
        // none.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof EvrorelPtrLayout) {
                return (EvrorelPtrLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

}
