/*
 * Horizontal strip of hot outings that starts hidden and becomes visible through show(). Touch
 * interception watches for a mostly horizontal drag over the inner RecyclerView and then asks the
 * nearest EvrorelPtrLayout ancestor not to intercept, so swiping the strip does not start
 * pull-to-refresh. That request is lifted on ACTION_UP. Items arrive through setDatas, either from
 * cached outings loaded in the background by loadHotOutings or from a network request that
 * refreshIfStale sends at most once per three minutes.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.HotOutingItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.login.business.api.InsuranceApplyApi;

import java.util.LinkedList;
import java.util.List;

public class HotOutingView extends RelativeLayout {

    /**
     * Reused on every move to avoid allocations; holds the RecyclerView's bounds in this view's
     * coordinates.
     */
    private final Rect hitRect = new Rect();

    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    private int touchSlop;
    /**
     * True while the refresh layout has been asked not to intercept during the current gesture.
     */
    private boolean intercepting = false;

    private EvrorelPtrLayout ptrLayout = null;
    private RecyclerView recyclerView;
    private HotOutingAdapter adapter;

    public HotOutingView(Context context) {
        this(context, null);
    }

    public HotOutingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotOutingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(R.layout.view_hot_outing, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rvHotOuting);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new HotOutingAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touch slop is fetched on the first event and then cached.
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            intercepting = false;
            // The ancestor is looked up again for each gesture rather than stored once.
            ptrLayout = getViewParent();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Once a gesture is claimed, later moves skip the test.
            if (ptrLayout != null && !intercepting) {
                recyclerView.getHitRect(hitRect);
                // Only moves whose current point lies over the list are counted.
                if (hitRect.contains((int)event.getX(), (int)event.getY())) {
                    deltaX = Math.abs(event.getX() - downX);
                    deltaY = Math.abs(event.getY() - downY);
                    // 横向滑动列表时禁止下拉刷新布局拦截事件
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        ptrLayout.requestDisallowInterceptTouchEvent(true);
                        intercepting = true;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (intercepting && ptrLayout != null) {
                // Lifting the block at finger-up lets the next vertical drag trigger
                // pull-to-refresh again.
                ptrLayout.requestDisallowInterceptTouchEvent(false);
                intercepting = false;
            }
        }
        // This view never takes the gesture for itself, so the RecyclerView still gets every
        // event.
        return super.onInterceptTouchEvent(event);
    }

    private class HotOutingAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<OutingBriefInfo> {

        public HotOutingAdapter() {
            // Starts with an empty list; setDatas replaces its contents in place.
            super(HotOutingView.this.getContext(), R.layout.itemview_hot_outing, new LinkedList<OutingBriefInfo>());
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OutingBriefInfo data, int position) {
            HotOutingItemView view = (HotOutingItemView) holder.getView(R.id.vHotOuting);
            view.setData(data);
        }
    }

    /**
     * Returns the nearest EvrorelPtrLayout among all ancestors, or null when there is none.
     */
    @Nullable
    private EvrorelPtrLayout getViewParent() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof EvrorelPtrLayout) {
                return (EvrorelPtrLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    final void setDatas(List<OutingBriefInfo> datas) {
        // The list is cleared first, so null input leaves the strip empty.
        adapter.getDatas().clear();
        if (datas != null)
            adapter.getDatas().addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    public void loadHotOutings() {
        // The cache is read on a background thread and the result is shown by a continuation on
        // the UI thread.
        bolts.Task.callInBackground(new LoadCachedHotOutingsTask(this)).continueWith(new ShowCachedHotOutingsContinuation(this), bolts.Task.UI_THREAD_EXECUTOR);
    }


    /**
     * A starting value of 0 makes the first check pass, because the current time in milliseconds
     * is far above 180000.
     */
    long lastRefreshTime = 0L;
    boolean refreshing = false;
    final void refreshIfStale() {
        // 距上次刷新超过3分钟才重新请求
        if (!refreshing && System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000) {
            refreshing = true;
            InsuranceApplyApi.getHotOutings(new HotOutingsRefreshCallback(this));
        }
    }

    final void show() {
        if (!isShown()) setVisibility(View.VISIBLE);
    }
}
