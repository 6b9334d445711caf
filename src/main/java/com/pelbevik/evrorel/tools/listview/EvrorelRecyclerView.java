/*
 * Builds a pull-to-refresh list. The constructors inflate a RecyclerView into the refresh frame
 * and tune the pull header. One of the setLinearLayout, setGridLayout or setStaggeredGridLayout
 * calls then picks the layout manager and creates a new PtrListLoader bound to this view, held in
 * adapter and returned by getMvcHelper. The load-more flag may be set before or after that call,
 * because both the setter and each layout call apply it to the current loader.
 */
package com.pelbevik.evrorel.tools.listview;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

public class EvrorelRecyclerView<DATA> extends EvrorelPtrLayout {

    public RecyclerView recyclerView;
    /**
     * Set only by setLinearLayout, so scrollTo and scrollToPosition do nothing if only a grid or
     * staggered layout call has run.
     */
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Null until a layout setter runs, and replaced by a new loader on each such call;
     * setLoadMoreEnabled and onAttachedToWindow check it for null.
     */
    public PtrListLoader<DATA> adapter;

    /**
     * Runs after the EvrorelPtrLayout constructor, so the 1000 ms header close duration replaces the
     * 3000 ms set there.
     */
    private void initRecyclerView() {
        recyclerView = null;
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        // For example, a 100 px header must be pulled 120 px.
        setRatioOfHeaderHeightToRefresh(1.2F);//下拉高度占Header高度的1.2倍时，释放后执行刷新
        // The header moves by the finger's travel divided by this value, so a 28 px drag moves it
        // 10 px.
        setResistance(2.8F);

        // Inflated with no parent, so the XML root's layout attributes are dropped and the
        // match-parent params are passed to addView instead.
        recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.vertical_recycler_view,null);
        addView(recyclerView,new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));//加入直接父布局
        recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()));//滑动的时候停止加载图片
    }

    public EvrorelRecyclerView(Context context) {
        super(context);
        this.initRecyclerView();
    }

    public EvrorelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initRecyclerView();
    }

    public void setLinearLayout(boolean isVertical, String emptyMsg){
        // Puts an EmptyStatusView carrying emptyMsg in the load-view slot in place of the factory
        // default.
        setLinearLayout(isVertical, new StatusViewFactory.EmptyStatusView(emptyMsg), MVCHelper.loadViewFactory.madeLoadMoreView());
    }

    public void setGridLayout(int spanCount) {
        setGridLayout(spanCount,MVCHelper.loadViewFactory.madeLoadView(),MVCHelper.loadViewFactory.madeLoadMoreView());
    }

    public void setStaggeredGridLayout(int spanCount) {
        setStaggeredGridLayout(spanCount,MVCHelper.loadViewFactory.madeLoadView(),MVCHelper.loadViewFactory.madeLoadMoreView());
    }

    /**
     * A null dataSource falls back to the factory's load view, but statusView is passed on as
     * given, even when null; the current loadMoreEnabled value is copied onto the new loader.
     */
    public void setGridLayout(int spanCount, ILoadViewFactory.ILoadView dataSource, ILoadViewFactory.ILoadMoreView statusView) {
        gridLayoutManager = new GridLayoutManager(getContext(),spanCount,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PtrListLoader<>(this,dataSource == null ? MVCHelper.loadViewFactory.madeLoadView() : dataSource, statusView);
        adapter.setAutoLoadMore(loadMoreEnabled);
    }

    public void setStaggeredGridLayout(int spanCount, ILoadViewFactory.ILoadView dataSource, ILoadViewFactory.ILoadMoreView statusView) {
        // Takes the LinearLayoutManager.VERTICAL constant, which has the same value as
        // StaggeredGridLayoutManager.VERTICAL.
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount,LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        adapter = new PtrListLoader<>(this,dataSource == null ? MVCHelper.loadViewFactory.madeLoadView() : dataSource, statusView);
        adapter.setAutoLoadMore(loadMoreEnabled);
    }

    public void setLinearLayout(boolean isVertical) {
        setLinearLayout(isVertical, MVCHelper.loadViewFactory.madeLoadView());
    }

    public void setLinearLayout(boolean isVertical, ILoadViewFactory.ILoadView dataSource) {
        setLinearLayout(isVertical, dataSource, MVCHelper.loadViewFactory.madeLoadMoreView());
    }

    /**
     * Both shorter overloads end here; isVertical false gives a horizontal list, and the list is
     * never reversed.
     */
    public void setLinearLayout(boolean isVertical, ILoadViewFactory.ILoadView dataSource, ILoadViewFactory.ILoadMoreView statusView) {
        linearLayoutManager = new LinearLayoutManager(getContext(), isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PtrListLoader<>(this,dataSource == null ? MVCHelper.loadViewFactory.madeLoadView() : dataSource, statusView);
        adapter.setAutoLoadMore(loadMoreEnabled);
    }

    /**
     * Raw type: the loader's data is the whole list while DATA is the item type, and Kotlin callers
     * often see this view as EvrorelRecyclerView<*>.
     */
    @SuppressWarnings("rawtypes")
    public PtrListLoader getMvcHelper() {
        return adapter;
    }

    /** 是否可下拉刷新 */
    public void setRefreshEnabled(boolean refreshEnabled) {
        // Uses the frame's own enabled flag; the RecyclerView child keeps its own enabled state.
        setEnabled(refreshEnabled);
    }

    /** 滑到列表底部时是否自动加载下一页（默认是） */
    private boolean loadMoreEnabled = true;

    /**
     * Stored so a later layout call applies it, and also pushed at once to a loader that already
     * exists.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (adapter != null) {
            adapter.setAutoLoadMore(loadMoreEnabled);
        }
    }

    /** 为 true 时，列表第一次显示（加入窗口）时刷新一次 */
    private boolean loadOnShow;

    public void setLoadOnShow(boolean loadOnShow) {
        this.loadOnShow = loadOnShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This refresh runs once: the flag is cleared first, so a detach and reattach does not
        // refresh again. With no loader yet, the flag waits for a later attach.
        if (loadOnShow && adapter != null) {
            loadOnShow = false;
            adapter.refresh();
        }
    }

    /**
     * Returns 0 when no layout manager is set or its type is not handled; GridLayoutManager
     * extends LinearLayoutManager, so grids take the first branch.
     */
    public int getFirstVisibleItemPosition(){
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager){
            position = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            position = ((FlexboxLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // For example, spans reporting [4, 2, 7] give 2.
            int[] lastPositions = ((StaggeredGridLayoutManager)layoutManager).findFirstVisibleItemPositions(null);
            int pos = lastPositions[0];
            for (int value : lastPositions){//寻找各列中最小的位置
                pos = Math.min(pos,value);
            }
            position = pos;
        }
        return position;
    }

    public void scrollTo(int toIndex) {
        scrollToPositionWithManager(recyclerView,toIndex,linearLayoutManager);
    }

    public void  scrollToPosition(RecyclerView mRecyclerView, int n) {
        scrollToPositionWithManager(mRecyclerView,n, linearLayoutManager);
    }

    /**
     * 滚动到n位置
     * @param mRecyclerView 要滚动的列表
     * @param n  position
     * @param layoutManager 列表的布局管理器
     */
    public static void scrollToPositionWithManager(RecyclerView mRecyclerView, int n, LinearLayoutManager layoutManager) {
        if (layoutManager == null || mRecyclerView == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {//在上方，直接滚动
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);//子元素在初始位置的偏移量，用ScrollBy（0,top）实现滑动到真实位置
        } else {
            // Past the last visible item, scrollToPosition moves only as far as needed to show it,
            // so the item ends near the bottom edge rather than the top.
            mRecyclerView.scrollToPosition(n);
        }
    }

    public void addDivider() {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

}
