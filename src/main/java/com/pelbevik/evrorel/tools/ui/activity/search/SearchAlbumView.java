/*
 * A RelativeLayout that shows album search results in a single-column list. It reloads the list
 * when a keyword is submitted through search, or when an EventTrackAlbumUpdated event arrives on
 * the main thread. The current keyword lives in one field and is exposed through keywordProvider,
 * which both the data source and the adapter read, so each refresh queries with whatever keyword
 * search last stored. initView runs from both constructors and must come first, because search,
 * the event handler and the scroll listener all use the recyclerView it looks up. Further pages
 * are requested from the scroll listener as the user nears the end of the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.SearchAlbumAdapter;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SearchAlbumView extends RelativeLayout {
    private Context context;
    private EvrorelRecyclerView recyclerView;
    private TrackAlbumSearchDataSource dataSource;

    private String keyword = "";
    /**
     * Reads the field on every call instead of capturing a value, so later keyword changes reach
     * the data source and adapter built in initView.
     */
    public TrackAlbumSearchDataSource.KeywordProvider keywordProvider = new TrackAlbumSearchDataSource.KeywordProvider() {
        @Override
        public String getKeyword() {
            return keyword;
        }
    };

    public SearchAlbumView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SearchAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated event) {
        // With no usable network the list is left unchanged and only a toast is shown.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(context.getString(R.string.network_text_1), false);
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true);
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);
        // The data source and the adapter are given the same provider, so they always query with
        // one shared keyword.
        dataSource = new TrackAlbumSearchDataSource(keywordProvider);
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(new SearchAlbumAdapter(getContext(), keywordProvider));
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = SearchAlbumView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 20 items loaded and the last visible position at 15, the check
                // 15 >= 20 - 5 holds, and if the list moved down (dy > 0) loadMore is called; at
                // position 14 nothing happens.
                int count = SearchAlbumView.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null) {
                    if (dataSource.hasMore()) {//支持加载第二页
                        // Load the next page when scrolling down within the last 5 items
                        if (lastVisibleItem >= count - 5) {
                            if (dy > 0) {
                                if (NetworkUtils.isUseable()) {
                                    SearchAlbumView.this.recyclerView.adapter.loadMore();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void search(String keyWords) {
        // The keyword is stored before the empty check, so an empty entry still replaces the
        // previous keyword for any later refresh.
        this.keyword = keyWords;
        if (TextUtils.isEmpty(keyword)) {
            ToastManager.showText(context.getString(R.string.search_prompt), false);
            return;
        }
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(context.getString(R.string.network_text_1), false);
        }

    }


    /**
     * The album list is a single column, so a configuration change only needs a new layout pass.
     */
    public void updateSpanCount() {
        recyclerView.recyclerView.requestLayout();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.recyclerView.getAdapter();
    }

    public void refresh() {
        // Guarded against a null list, in which case nothing is reloaded.
        if (recyclerView != null) {
            recyclerView.adapter.refresh();
        }
    }
}
