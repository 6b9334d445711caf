/*
 * Both features run on state kept here: a header container whose layout height is the visible pull
 * distance, the refreshing and loadingMore flags, and a listState that callers set. onTouchEvent
 * grows the header while the top is showing, and on release either enters refresh or collapses it.
 * onScrollStateChanged starts load more when scrolling stops at the last position. The view
 * listens to its own scrolling and forwards events, plus header height changes, to one listener
 * stored by setOnScrollListener. Only stopRefresh clears refreshing and only stopLoadMore clears
 * loadingMore, so callers must end each operation.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。
 * 在顶部下拉超过头部高度后松手开始刷新（XListViewListener.onRefresh），stopRefresh 收起头部；
 * 打开加载更多时，滑到最后一条且状态为 Normal 就开始加载（onLoadMore），stopLoadMore 结束。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新、加载更多的回调 */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface IXListViewListener extends XListViewListener {
    }

    public interface LoadMoreListener extends XListViewListener {
    }

    public interface OnListViewLoadMoreListener extends XListViewListener {
    }

    /** 滚动回调，另在头部、尾部高度变化时回调 onXScrolling */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /** 滚动回调，另在头部、尾部高度变化时回调 onScrollView */
    public interface OnScrollListener extends AbsListView.OnScrollListener {
        void onScrollView(View view);
    }

    /** 列表收到的每个触摸事件 */
    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    /** 下拉距离按这个比例折算成头部高度 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Needed because init is public and each constructor calls it; a second call would otherwise
     * add a second header.
     */
    private boolean initialized;
    /**
     * Wraps headerContent; its layout height, not the content's, is what shows, so the header can
     * open to any height without resizing the inflated layout.
     */
    private LinearLayout headerContainer;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * Inflated in init but attached only by the first setAdapter; its visibility follows
     * enablePullLoad.
     */
    private View footerView;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = false;
    /**
     * Set by startRefresh and cleared only by stopRefresh; while true, pulls and releases leave
     * the header alone.
     */
    private boolean refreshing = false;
    /**
     * Set when startLoadMore fires and cleared only by stopLoadMore, so onLoadMore cannot be
     * called again while a load runs.
     */
    private boolean loadingMore = false;
    private ListViewState listState = ListViewState.Normal;
    private boolean footerAdded = false;
    /**
     * Screen Y of the previous touch event; any action that is not a down, move or pointer change
     * resets it to -1.
     */
    private float lastY = -1;

    private XListViewListener listViewListener;
    private AbsListView.OnScrollListener scrollListener;
    private OnTouchEventListener touchEventListener;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** 加上头部、尾部；只做一次 */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Calling super bypasses the override below, which only stores an outside listener, so
        // this view stays the listener the framework calls.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerContent = inflater.inflate(R.layout.xlistview_header, null);
        headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerContent.findViewById(R.id.xlistview_header_progressbar);
        headerContainer = new LinearLayout(getContext());
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 keeps the header hidden until a pull or startRefresh opens it.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerContainer, null, false);
        footerView = inflater.inflate(R.layout.xlistview_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        showHeaderHint(R.string.xlistview_header_hint_normal, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 尾部要在设置 adapter 之前加上，之后才能自由显示、隐藏
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
            // Applies whatever setPullLoadEnable chose before an adapter was set.
            footerView.setVisibility(enablePullLoad ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // A header opened by a running refresh stays until stopRefresh; otherwise it collapses at
        // once.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // footerView is created in init, so this also works before setAdapter has attached it.
        footerView.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            showFooterHint(R.string.xlistview_footer_hint_normal, false);
        }
    }

    public boolean getEnablePullLoad() {
        return enablePullLoad;
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        touchEventListener = listener;
    }

    /**
     * Only startLoadMore reads this, and only setListState and setStatus write it, so the caller
     * owns both transitions.
     */
    public void setListState(ListViewState state) {
        listState = state;
    }

    public void setStatus(ListViewStatus status) {
        setListState(status == ListViewStatus.Loading ? ListViewState.Loading : ListViewState.Normal);
    }

    /** 显示刷新中的头部，不回调 onRefresh */
    public void startRefresh() {
        refreshing = true;
        showHeaderHint(R.string.xlistview_header_hint_loading, true);
        // Opens the header to the content's natural height; refreshing stays true until
        // stopRefresh, which freezes pull handling.
        setHeaderHeight(contentHeight());
    }

    public void showLoading() {
        startRefresh();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            showHeaderHint(R.string.xlistview_header_hint_normal, false);
        }
        // Collapses even when no refresh ran, which also closes a header left partly pulled.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // The footer is not hidden here; its idle hint returns and the next load more is allowed.
        loadingMore = false;
        showFooterHint(R.string.xlistview_footer_hint_normal, false);
    }

    /** 刷新和加载更多都结束 */
    public void stopLoading() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * Natural height of the header content, used both as the refresh height and as the release
     * threshold. If layout has not measured it yet, it is measured unconstrained, so the first
     * pull gets a real threshold rather than 0.
     */
    private int contentHeight() {
        if (headerContent.getMeasuredHeight() == 0) {
            headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return headerContent.getMeasuredHeight();
    }

    private int headerHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Clamped at 0 so an upward drag can shrink the header but never make it negative; each
        // change is reported to the outside listener.
        params.height = Math.max(0, height);
        headerContainer.setLayoutParams(params);
        notifyXScrolling(headerContainer);
    }

    private void showHeaderHint(int textId, boolean progress) {
        headerHint.setText(textId);
        headerProgress.setVisibility(progress ? VISIBLE : GONE);
    }

    private void showFooterHint(int textId, boolean progress) {
        footerHint.setText(textId);
        footerProgress.setVisibility(progress ? VISIBLE : GONE);
    }

    private void notifyXScrolling(View view) {
        // Only one extended listener type is called, OnXScrollListener first; a plain
        // AbsListView.OnScrollListener is not told about header changes.
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(view);
        } else if (scrollListener instanceof OnScrollListener) {
            ((OnScrollListener) scrollListener).onScrollView(view);
        }
    }

    private void startLoadMore() {
        // Skips when load more is off, a load is already running, or the caller's listState is
        // Loading.
        if (!enablePullLoad || loadingMore || listState == ListViewState.Loading) {
            return;
        }
        // Set before the callback, so any re-entry during onLoadMore returns at the guard above.
        loadingMore = true;
        showFooterHint(R.string.xlistview_header_hint_loading, true);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * The outside touch listener sees every event, including moves consumed by the pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull applies only when refresh is enabled and idle and the first position is
                // visible, and either the finger moves down or the header is already open, so
                // dragging back up can close it.
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    // The move is divided by 1.8 and truncated: a 9 px downward move adds 5 px,
                    // and a 1 px move adds nothing.
                    setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
                    // The hint shows the ready text once the header is taller than its content,
                    // the same test used on release.
                    showHeaderHint(headerHeight() > contentHeight()
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal, false);
                    // Pinning the first position and returning true keeps ListView from scrolling
                    // the rows while the header grows.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When the first pointer lifts, tracking moves to index 1; in every other pointer
                // change index 0 is tracked.
                int index = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
                // getRawY refers to the first pointer, so the chosen pointer's screen Y is rebuilt
                // from its view Y plus the view's offset (getRawY minus getY); the next move is
                // then measured from that finger.
                lastY = ev.getY(index) + ev.getRawY() - ev.getY();
                break;
            default:
                // Up, cancel and any other action end the gesture: a header opened past its
                // content height starts a refresh and calls onRefresh, and a shorter one snaps
                // closed.
                lastY = -1;
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0 && headerHeight() > 0) {
                    if (headerHeight() > contentHeight()) {
                        startRefresh();
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Events not consumed by the pull still reach ListView for normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * Stores rather than registers, so outside code never replaces this view as the framework's
     * listener; null only stops forwarding.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Compares against the last adapter position, which counts the header and footer: with 20
     * rows, getCount is 22 and position 21 must be visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Forwarded unchanged; this view does nothing on scroll itself.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
