/*
 * A user-search screen: a paged list whose data source and adapter both read the keyword through
 * providers that return the searchKey field. Because of this, setSearchKey only stores the key and
 * refreshes. Scrolling down near the end prefetches the next page when more results exist and the
 * network is usable.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.SearchUserAdapter;
import com.pelbevik.evrorel.tools.list.datasource.UserSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import org.jetbrains.annotations.NotNull;

public class SearchUserView extends RelativeLayout {
    private Context context;

    private EvrorelRecyclerView recyclerView;//列表

    /**
     * Starts empty so the providers never hand out null before the first setSearchKey.
     */
    private String searchKey = "";

    private UserSearchDataSource dataSource;

    public UserSearchDataSource.UserKeywordProvider dataSourceCallback = new UserSearchDataSource.UserKeywordProvider() {

        @Override
        public String getKeyword() {
            return searchKey;
        }
    };

    public SearchUserAdapter.UserKeywordProvider adapterCallback = new SearchUserAdapter.UserKeywordProvider() {

        @Override
        public String getKeyword() {
            return searchKey;
        }
    };

    public SearchUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Called from the constructor; inflates the list layout and connects the data source and
     * adapter to the keyword providers.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true);

        recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);

        dataSource = new UserSearchDataSource(dataSourceCallback);
        recyclerView.adapter.setDataSource(dataSource);

        recyclerView.adapter.setAdapter(new SearchUserAdapter(getContext(), adapterCallback));

        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index of the last visible item: with 20 users loaded, the next page is requested
                // once it reaches 15 while scrolling down.
                int visibleItemCount = SearchUserView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int total = SearchUserView.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    //剩余不足5个时预拉取下一页
                    total -= 5;
                    if (visibleItemCount >= total && dy > 0 && NetworkUtils.isUseable()) {
                        SearchUserView.this.recyclerView.adapter.loadMore();
                    }
                }
            }
        });
    }


    public void setSearchKey(String searchKey) {
        // The key is stored before the empty check, so an empty key still replaces the one the
        // providers return, even though no reload happens.
        this.searchKey = searchKey;
        if (TextUtils.isEmpty(searchKey)) {
            ToastManager.showText(context.getString(R.string.search_prompt),false);
            return;
        }
        // When offline, the list keeps its old results and only a network toast is shown.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(context.getString(R.string.network_text_1), false);
        }
    }

    public void refresh() {
        // Guards against a call before initView has set up the list.
        if (recyclerView != null) {
            recyclerView.adapter.refresh();
        }
    }
}
