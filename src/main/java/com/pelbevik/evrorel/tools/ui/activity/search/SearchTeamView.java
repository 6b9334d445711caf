/*
 * Shows a paged list of team search results for a keyword. The view inflates a list layout and
 * hands both a ZTeamSearchDataSource and a SearchTeamAdapter the same provider, which fills one
 * shared ZTeamSearchInfo with the current keyword each time it is asked. setKeyword stores the
 * keyword and refreshes the adapter, and a scroll listener asks the adapter for the next page near
 * the end of the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.output.ZTeamSearchInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.SearchTeamAdapter;
import com.pelbevik.evrorel.tools.list.datasource.ZTeamSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import app.toast.ToastManager;
import app.util.NetworkUtils;

public class SearchTeamView extends RelativeLayout {
    private EvrorelRecyclerView recyclerView;
    private String keyword = "";
    private ZTeamSearchInfo searchInfo;
    private ZTeamSearchDataSource dataSource;
    /**
     * The provider is queried at request time, so a keyword set later by setKeyword reaches the
     * next request without rebuilding the data source or adapter.
     */
    private ZTeamSearchDataSource.SearchInfoProvider searchInfoProvider = new ZTeamSearchDataSource.SearchInfoProvider() {
        @Override
        public ZTeamSearchInfo getSearchInfo() {
            return getTeamSearchInfoParams();
        }
    };
    private Context context;

    @NonNull
    private ZTeamSearchInfo getTeamSearchInfoParams() {
        searchInfo.keyName = keyword;
        searchInfo.searchType = 0;
        searchInfo.range = 0;
        return searchInfo;
    }

    public SearchTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initSearchInfo must run before initView, because initView creates the data source and
        // adapter that may call the provider, which dereferences searchInfo.
        initSearchInfo();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true);
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLinearLayout(true);
        dataSource = new ZTeamSearchDataSource(searchInfoProvider);
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(new SearchTeamAdapter(getContext(), searchInfoProvider));

        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible position at 15, 15 >= 20 - 5 holds,
                // so a downward scroll (dy > 0) with a usable network triggers loadMore.
                int lastPosition = SearchTeamView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = SearchTeamView.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // load the next page when scrolling down near the end of the list
                    if (lastPosition >= itemCount - 5 && dy > 0 && NetworkUtils.isUseable()) {
                        SearchTeamView.this.recyclerView.adapter.loadMore();
                    }
                }

            }
        });
    }

    private void initSearchInfo() {
        if (searchInfo == null) {
            searchInfo = new ZTeamSearchInfo();
        }
    }

    /**
     * The keyword is stored even when it is empty; in that case a toast is shown and no refresh is
     * started.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            ToastManager.showText(context.getString(R.string.search_prompt), false);
            return;
        }
        recyclerView.adapter.refresh();
    }

    public void refresh() {
        recyclerView.adapter.refresh();
    }
}
