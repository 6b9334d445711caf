/*
 * Hosts a business outing search list with a back button, on top of an EvrorelRecyclerView set up
 * for linear layout, refresh and load-more. The item adapter is created in initView but only
 * connected in bindDataSource, together with a data source built from the caller's listener, so
 * the list stays empty until that call. refresh reloads through the wrapper's adapter and then
 * scrolls back to the top.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.BusinessOutingListAdapter;
import com.pelbevik.evrorel.tools.list.datasource.BusinessOutingDataSource;
import com.pelbevik.evrorel.tools.list.datasource.BusinessOutingDataSource.BusinessOutingDataSourceListener;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class BusinessOutingSearchListView extends RelativeLayout {
    public EvrorelRecyclerView recyclerView;
    private BusinessOutingListAdapter adapter;
    BusinessOutingDataSource dataSource;

    ImageView backButton;

    /**
     * Duplicates are allowed; removeScrollListener drops only the first matching entry.
     */
    final List<RecyclerView.OnScrollListener> scrollListeners = new LinkedList<>();

    public BusinessOutingSearchListView(Context context) {
        super(context);
        initView();
    }

    public BusinessOutingSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.business_outing_search_listview, this, true);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new BusinessOutingBackClickListener(this));
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.rvBusiOutingList);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLinearLayout(true);
        recyclerView.setRefreshEnabled(true);
        adapter = new BusinessOutingListAdapter(getContext());
        // This listener goes on the inner RecyclerView, not on the EvrorelRecyclerView wrapper.
        recyclerView.recyclerView.addOnScrollListener(new BusinessOutingScrollListener(this, getContext()));

    }

    public void bindDataSource(BusinessOutingDataSourceListener listener) {
        // Each call replaces the data source with a new one built from the given listener.
        dataSource = new BusinessOutingDataSource(listener);
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView.recyclerView;
    }

    public void refresh() {
        recyclerView.adapter.refresh();
         // Runs after the refresh request, so the list shows again from its first position.
         recyclerView.scrollToPosition(getRecyclerView(), 0);
    }

    public void stopLoading() {
        recyclerView.adapter.stopLoading();
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }
    public void removeScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public int getFirstVisibleItemPosition() {
        return recyclerView.getFirstVisibleItemPosition();
    }
}
