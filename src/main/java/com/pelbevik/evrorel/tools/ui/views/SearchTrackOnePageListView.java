/*
 * Shows track search results one page at a time in a RecyclerView, with a header button for the
 * previous page and a footer button for the next page. Callers must call setDataSource before
 * paging. loadNextPage, loadPrevPage and loadPage first look in pageCache; on a miss they ask the
 * PageRequester for a page of size entries and pass a PageCallback tagged with that page number.
 * The callback forwards its reply to setPageData only if its page still equals pendingPage.
 * setPageData replaces the adapter list, caches non-empty pages, relabels the buttons, toggles the
 * empty view and reports to HasDataListener.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索轨迹分页ListView
 */
public class SearchTrackOnePageListView extends RelativeLayout {
    private RecyclerView recyclerView;//主控件recyclerView
    private LinearLayoutManager layoutManager;//主控件recyclerView的layoutManager
    private TextView emptyTextView;//没有搜索结果时的提示文字
    private View emptyView;//没有搜索结果时的默认view
    private TrackAdapter adapter;//轨迹数据适配器
    private View header;//加载页首
    private View footer;//加载页尾
    private Button buttonHeader;//加载页首—>上一页
    private Button buttonFooter;//加载页尾—>下一页
    private HeaderAndFooterWrapper<TrackSimpleInfo> headerWrapperAdapter;
    /**
     * Page size sent with every request. A non-empty page with fewer than 10 entries counts as the
     * last one: for example, 7 entries set the footer to the no-next-page text and make
     * loadNextPage stop with a toast.
     */
    private final short size = 10;
    /**
     * Zero until the first non-empty page is shown, so the first loadNextPage asks for page 1;
     * page numbers start at 1.
     */
    private short curPage = 0;//当前页
    private int sourceId;
    private int sourceType;
    /**
     * Page number of the latest request or display. PageCallback drops replies for any other page,
     * so after two quick clicks the earlier page's reply neither changes the list nor dismisses
     * the loading dialog.
     */
    private short pendingPage = 0;//正在加载的页数
    private PageRequester requester;//分页请求发起者
    /**
     * Holds only pages that came back non-empty, keyed by page number; it is emptied when a
     * successful empty reply replaces shown data, or through clearPageCache.
     */
    private final HashMap<Short, List<TrackSimpleInfo>> pageCache = new HashMap<>();//页数据缓存
    private HasDataListener hasDataListener;

    public SearchTrackOnePageListView(Context context) {
        super(context);
        initView();
    }

    public SearchTrackOnePageListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * 加载页面
     */
    private void showLoading6() {
        // The loading dialog appears only when the hosting context is a BaseActivity; other hosts
        // get no indicator.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showLoading("正在加载中...");
        }
    }

    /**
     * 加载页面加载完成
     */
    private void showLoading6Done() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissLoading();
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.bg_activity));
        LayoutInflater.from(getContext()).inflate(R.layout.listview_one_page, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rvTracks);
        emptyTextView = (TextView) findViewById(R.id.tvItemDesc);
        emptyView = findViewById(R.id.vgSearchTrackEmptyView);
        // The empty view stays hidden until a successful empty reply arrives.
        emptyView.setVisibility(GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        };
        // The refresh button in the empty view asks for the page after curPage, which is page 1
        // while nothing has been shown.
        findViewById(R.id.btnRefresh).setOnClickListener(listener);
        adapter = new TrackAdapter(getContext(), R.layout.itemview_search_track_result_and_screen, new LinkedList<TrackSimpleInfo>());
        // Header and footer are added to this wrapper, not to TrackAdapter, so TrackAdapter's data
        // list never contains them; refreshes go through the wrapper.
        headerWrapperAdapter = new HeaderAndFooterWrapper<>(adapter);

        // Inflated without a parent, so the layout params from the XML are dropped and full-width
        // params are set by hand on the next line.
        header = LayoutInflater.from(getContext()).inflate(R.layout.one_page_list_header_or_footer, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonHeader = (Button) header.findViewById(R.id.button);
        buttonHeader.setText("点击加载上一页");
        buttonHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPrevPage();
            }
        });
        footer = LayoutInflater.from(getContext()).inflate(R.layout.one_page_list_header_or_footer, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonFooter = (Button) footer.findViewById(R.id.button);
        buttonFooter.setText("点击加载下一页");
        buttonFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        headerWrapperAdapter.addHeaderView(header);
        headerWrapperAdapter.addFootView(footer);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(headerWrapperAdapter);
        // With an empty list and a non-zero code no branch acts, so this call changes nothing;
        // header and footer then stay hidden until page 1 is shown.
        updateEmptyState(-1);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /**
     * 返回当前页
     */
    public short getCurPage() {
        return curPage;
    }

    /**
     * 返回当前页的数据
     */
    public List<TrackSimpleInfo> getCurPageDatas() {
        // Copies into a new list so callers can change the result without touching the adapter's
        // list.
        List<TrackSimpleInfo> tracks = new LinkedList<>();
        tracks.addAll(adapter.getDatas());
        return tracks;
    }

    /**
     * 返回显示的第一个条目的index
     */
    public int getFirstVisibleItemPosition() {
        if (layoutManager != null) {
            // Positions come from the wrapper adapter, so the header counts as position 0.
            return layoutManager.findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * 设置是否有数据监听器
     */
    public void setHasDataListener(HasDataListener hasDataListener) {
        this.hasDataListener = hasDataListener;
    }

    /**
     * Every load method returns silently while requester is null. sourceId and sourceType are
     * passed to each bound item view.
     */
    public void setDataSource(PageRequester requester, int sourceId, int sourceType) {
        this.requester = requester;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * 下一页
     */
    public void loadNextPage() {
        if (requester == null) {
            return;
        }
        // A short but non-empty current page means no next page exists. An empty list falls
        // through, so the first load can still run.
        if(adapter.getDatas().size() > 0 && adapter.getDatas().size() < size){
            ToastManager.showText("没有下一页数据了", false);
            return;
        }
        short pageNumber = (short) (curPage + 1);
        List<TrackSimpleInfo> pageTracks = pageCache.get(pageNumber);
        // A cached page is shown with errorCode -1 and needs no network; the network check below
        // applies only on a cache miss.
        if (pageTracks != null) {
            setPageData(-1, pageNumber, pageTracks);
        } else {
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(ErrorCodeUtil.getErrorMessage(null, 2147483546), false);
                return;
            }
            LogUtil.w("SearchTrackOnePageListView  load  page  "+pageNumber);
            // The callback remembers the requested page so that its reply can be matched against
            // pendingPage.
            requester.requestPage(new PageInfo(pageNumber, size), new PageCallback(pageNumber));
            pendingPage = pageNumber;
            showLoading6();
        }
    }

    /**
     * 上一页
     */
    public void loadPrevPage() {
        if (requester == null) {
            return;
        }
        short pageNumber = (short) (curPage - 1);
        // From curPage 1 this gives 0 and shows the no-previous-page toast; from curPage 0 it
        // gives -1, with the same result.
        if (pageNumber < 1) {
            ToastManager.showText("没有上一页数据了", false);
            return;
        }
        List<TrackSimpleInfo> pageTracks = pageCache.get(pageNumber);
        if (pageTracks != null) {
            setPageData(-1, pageNumber, pageTracks);
        } else {
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(ErrorCodeUtil.getErrorMessage(null, 2147483546), false);
                return;
            }
            LogUtil.w("SearchTrackOnePageListView  load  page  "+pageNumber);
            requester.requestPage(new PageInfo(pageNumber, size), new PageCallback(pageNumber));
            pendingPage = pageNumber;
            showLoading6();
        }

    }

    /**
     * 加载指定数据页
     */
    public void loadPage(short pageNumber) {
        // Parsed as (same page and cache non-empty) or no requester. Asking again for the shown
        // page is skipped, but once the cache has been cleared the current page is fetched again,
        // e.g. loadPage(1) after clearPageCache while page 1 is shown.
        if (pageNumber == curPage && !pageCache.isEmpty() || requester == null) {
            return;
        }
        List<TrackSimpleInfo> pageTracks = pageCache.get(pageNumber);
        if (pageTracks != null) {
            setPageData(-1, pageNumber, pageTracks);
        } else {
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(ErrorCodeUtil.getErrorMessage(null, 2147483546), false);
                return;
            }
            LogUtil.w("SearchTrackOnePageListView  load  page  "+pageNumber);
            requester.requestPage(new PageInfo(pageNumber, size), new PageCallback(pageNumber));
            pendingPage = pageNumber;
            showLoading6();
        }
    }

    /**
     * 更新空状态
     */
    private void updateEmptyState(int errorCode) {
        // A successful empty reply while data is shown wipes the cache and the list, shows the
        // empty view and hides header and footer.
        if (!adapter.getDatas().isEmpty() && errorCode == 0) {
            clearPageCache();
            adapter.getDatas().clear();
            if (hasDataListener != null) {
                hasDataListener.onHasDataChanged(false);
            }
            emptyView.setVisibility(VISIBLE);
            header.setVisibility(GONE);
            footer.setVisibility(GONE);
            adapter.notifyDataSetChanged();
            headerWrapperAdapter.notifyDataSetChanged();
        } else if (adapter.getDatas().isEmpty()) {
            if (emptyView.getVisibility() == GONE && errorCode == 0) {
                emptyView.setVisibility(VISIBLE);
                if (hasDataListener != null) {
                    hasDataListener.onHasDataChanged(false);
                }
            }
        } else {
            // Data stays on screen after a failed request, so listeners are told that data is
            // present.
            if (hasDataListener != null) {
                hasDataListener.onHasDataChanged(true);
            }
        }
    }

    /**
     * 清空页数据缓存
     */
    public void clearPageCache() {
        pageCache.clear();
    }

    /**
     * 返回有无数据监听
     */
    public interface HasDataListener {
        /**
         * Called with false when the list is emptied or found empty, and with true when a page is
         * displayed or kept after an error.
         */
        void onHasDataChanged(boolean hasData);
    }

    /**
     * 分页请求
     */
    public interface PageRequester {
        /**
         * The loading dialog shown by the load methods is dismissed only through this callback,
         * and only when its page matches pendingPage.
         */
        void requestPage(PageInfo page, HttpCallback<List<TrackSimpleInfo>> callback);
    }

    /**
     * 设置页数据
     */
    public void setPageData(int errorCode, short pageNumber, List<TrackSimpleInfo> tracks) {
        LogUtil.w("SearchTrackOnePageListView  setPageData  " + pageNumber + "   pageSize = " + (tracks == null ? 0 : tracks.size()));
        if (tracks == null || tracks.isEmpty()) {
            // A successful empty reply for a later page while data is shown marks the end: the
            // current page stays, and only a toast and the footer text change.
            if (errorCode == 0 && pageNumber > curPage && !adapter.getDatas().isEmpty()) {
                ToastManager.showText("没有下一页数据了", false);
                buttonFooter.setText("没有下一页数据了");
                return;
            }
            updateEmptyState(errorCode);
        } else {
            // Header and footer become visible only when page 1 is shown, and only the empty-state
            // path hides them again.
            if(pageNumber == 1){
                header.setVisibility(VISIBLE);
                footer.setVisibility(VISIBLE);
            }
            if (hasDataListener != null) {
                hasDataListener.onHasDataChanged(true);
            }
            emptyView.setVisibility(INVISIBLE);
            // The list object is shared with TrackAdapter, so it is cleared and refilled in place
            // rather than replaced.
            adapter.getDatas().clear();
            headerWrapperAdapter.notifyDataSetChanged();
            adapter.getDatas().addAll(tracks);
            headerWrapperAdapter.notifyDataSetChanged();
            // pendingPage is set here for cached pages too, so a reply still pending for another
            // page is then ignored.
            pendingPage = pageNumber;
            curPage = pageNumber;
            // The reply's list is stored as is and reused when this page is shown again from the
            // cache.
            pageCache.put(pageNumber, tracks);

            // Example: on page 3 the header offers page 2 and the footer offers page 4, unless
            // page 3 holds fewer than 10 entries.
            if(curPage <= 1){
                buttonHeader.setText("第1页");
            }else{
                buttonHeader.setText("点击加载第"+(curPage - 1) + "页");
            }
            if(adapter.getDatas().size() > 0 && adapter.getDatas().size() < size){
                buttonFooter.setText("没有下一页数据了");
            }else{
                buttonFooter.setText("点击加载第"+(curPage + 1) + "页");
            }

            // Jumps to the top, then scrolls one pixel down and back, which leaves the list at the
            // top after a scroll pass.
            scrollToPosition(0);
            recyclerView.scrollBy(0, 1);
            recyclerView.scrollBy(0, -1);
        }
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(int position) {
        EvrorelRecyclerView.scrollToPositionWithManager(recyclerView, position, layoutManager);
    }

    /**
     * 页数据请求回调
     */
    private class PageCallback extends HttpCallback<List<TrackSimpleInfo>> {
        private short pageNumber;

        public PageCallback(short pageNumber) {
            this.pageNumber = pageNumber;
        }

        @Override
        public void onAfterUIThread(@Nullable List<TrackSimpleInfo> tracks, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
            // Replies for any page other than the latest requested one are dropped entirely.
            if (pendingPage == pageNumber) {
                showLoading6Done();
                setPageData(errorCode, pageNumber, tracks);
                // setPageData runs even on failure, so an already shown page stays and listeners
                // hear that data exists before the failure toast.
                if (errorCode != 0) {
                    ToastManager.showText("加载失败:" + errorDesc, true);
                }
            }
        }
    }

    /**
     * 轨迹搜索结果以及筛选轨迹适配器
     */
    private class TrackAdapter extends CommonAdapter<TrackSimpleInfo> {

        public TrackAdapter(Context mContext, int mLayoutId, List<TrackSimpleInfo> mDatas) {
            super(mContext, mLayoutId, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, TrackSimpleInfo itemData, int position) {
            SearchTrackResultAndScreenItemView itemView = (SearchTrackResultAndScreenItemView) holder.getView(R.id.vSearchTrackResultAndScreen);
            // sourceId and sourceType come from setDataSource and are zero if it was never called.
            itemView.setModes(sourceId, sourceType);
            itemView.bind(itemData, "");
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the track detail map for this item, passing its id, creator
                    // details, thumbnail, privacy and the item itself.
                    if (itemData != null) {
                        TrackDownDetailMapActivity.start(itemView.getContext(), itemData.trackid, itemData.icon,
                                itemData.createrName, itemData.thumbnail, false, itemData.privacy, itemData);
                    }
                }
            });
        }
    }
}
