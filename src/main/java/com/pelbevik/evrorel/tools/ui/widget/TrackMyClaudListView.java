/*
 * Lists the user's tracks that match a MyTrackSearchCondition in a refreshable, paged recycler
 * list. The condition lives in a field that the data source reads through searchConditionProvider
 * whenever it loads, so callers set it and then refresh, which search does in that order.
 * Scrolling near the end pulls the next page, removeTracks prunes loaded rows in place, and an
 * optional listener hears when a refresh yields no data.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.list.adapter.TrackSearchAdapter;
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource2;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.Collection;
import java.util.Iterator;

/**
 * 轨迹搜索listview
 */
public class TrackMyClaudListView extends RelativeLayout {

    private MyTrackSearchCondition searchCondition;

    /**
     * Reads the field at call time rather than keeping a copy, so a condition set after
     * construction is used by later loads; before any condition is set it returns null.
     */
    public TrackSearchDataSource2.SearchConditionProvider searchConditionProvider = new TrackSearchDataSource2.SearchConditionProvider() {
        @Override
        public MyTrackSearchCondition getSearchCondition() {
            return searchCondition;
        }
    };

    private TrackSearchDataSource2 dataSource;
    public EvrorelRecyclerView recyclerView;
    private TrackSearchAdapter adapter;

    public TrackMyClaudListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from the constructor; the data source and the row adapter are both handed to the
     * wrapper's adapter, which drives refresh and loadMore.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true);
        recyclerView = (EvrorelRecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLinearLayout(true);
        recyclerView.recyclerView.addItemDecoration(new DividerItemDecoration(context));

        dataSource = new TrackSearchDataSource2(searchConditionProvider);
        recyclerView.adapter.setDataSource(dataSource);

        adapter = new TrackSearchAdapter(getContext());
        recyclerView.adapter.setAdapter(adapter);

        // The subclass keeps the base listener's image-loader handling by calling super first,
        // then adds paging.
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = TrackMyClaudListView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = TrackMyClaudListView.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // Loads more only while scrolling down with the last visible position within
                    // five of the item count; example: with 20 items, position 15 gives 15 >= 15
                    // and requests the next page, position 14 does not.
                    if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
                        // 判断是否还有网络
                        if (NetworkUtil.isNetworkUseable()) {
                            TrackMyClaudListView.this.recyclerView.adapter.loadMore();
                        }

                    }
                }
            }
        });
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(recyclerView.recyclerView, 0);
    }

    /**
     * Refreshes only when no rows are loaded, so a list that already has rows is kept as it is.
     */
    public void refreshIfEmpty() {
        if (adapter.isEmpty()) {
            recyclerView.adapter.refresh();
        }
    }

    public void setSearchCondition(MyTrackSearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    /**
     * Loads the list again from its first page with the current condition.
     */
    public void loadData() {
        recyclerView.adapter.refresh();
    }

    /**
     * The condition must be stored before the refresh, since the data source reads it through the
     * provider when loading starts.
     */
    public void search(MyTrackSearchCondition searchCondition) {
        setSearchCondition(searchCondition);
        loadData();
    }

    public boolean hasTracks() {
        return !adapter.isEmpty();
    }

    /**
     * Removes the shown tracks whose server ids are given.
     */
    public void removeTracks(Collection<Long> serverTrackIds) {
        // Iterator removal edits the adapter's own list in place; ids with no matching row are
        // ignored, and notifyDataSetChanged redraws once after the whole pass.
        Iterator<TrackSimpleInfo> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            if (serverTrackIds.contains(iterator.next().trackid)) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells the listener when a refresh ends without data, that is when loading failed.
     */
    @SuppressWarnings("unchecked")
    public void setDataErrorListener(final com.pelbevik.evrorel.tools.business.interfaces.IDataError dataErrorListener) {
        recyclerView.adapter.setOnStateChangeListener(new com.shizhefei.mvc.OnRefreshStateChangeListener<java.util.List<TrackSimpleInfo>>() {
            @Override
            public void onStartRefresh(com.shizhefei.mvc.IDataAdapter<java.util.List<TrackSimpleInfo>> adapter) {
            }

            @Override
            public void onEndRefresh(com.shizhefei.mvc.IDataAdapter<java.util.List<TrackSimpleInfo>> adapter, java.util.List<TrackSimpleInfo> result) {
                // A non-null empty list counts as success; only a null result, with a listener
                // set, reports the network-failure message.
                if (result == null && dataErrorListener != null) {
                    dataErrorListener.error(getContext().getString(R.string.load_fail_check_network));
                }
            }
        });
    }

}
