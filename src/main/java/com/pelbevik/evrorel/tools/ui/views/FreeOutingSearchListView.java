/*
 * Hosts a free outing search list with back and publish buttons, on top of an EvrorelRecyclerView
 * set up for linear layout, load-more and refresh. The item adapter is built in initView, but it
 * is joined with a data source from the caller's listener only in bindDataSource, so nothing is
 * listed before that call. setPublishVisible can hide the publish button. openPublishPage opens
 * publishing through OutingPublisher with this view's context.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.outing.publish.OutingPublisher;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.FreeOutingListAdapter;
import com.pelbevik.evrorel.tools.list.datasource.FreeOutingDataSource;
import com.pelbevik.evrorel.tools.list.datasource.FreeOutingDataSource.FreeOutingDataSourceListener;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class FreeOutingSearchListView extends RelativeLayout {
    public EvrorelRecyclerView recyclerView;
    private FreeOutingListAdapter adapter;
    FreeOutingDataSource dataSource;

    ImageView backButton, publishButton;

    /**
     * Duplicates are allowed; removeScrollListener drops only the first matching entry.
     */
    final List<RecyclerView.OnScrollListener> scrollListeners = new LinkedList<>();
    /**
     * Holds the last value passed to setPublishVisible; it starts as true.
     */
    boolean showPublish = true;

    public FreeOutingSearchListView(Context context) {
        super(context);
        initView();
    }

    public FreeOutingSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.outing_search_listview, this, true);
        publishButton = (ImageView) findViewById(R.id.btnPublishOuting);
        publishButton.setOnClickListener(new FreeOutingPublishClickListener(this));
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new FreeOutingBackClickListener(this));
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.rvOutingList);
        recyclerView.setLinearLayout(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        adapter = new FreeOutingListAdapter(getContext());
        // This listener goes on the inner RecyclerView rather than on the EvrorelRecyclerView
        // wrapper.
        recyclerView.recyclerView.addOnScrollListener(new FreeOutingScrollListener(this, getContext()));

    }

    public void bindDataSource(FreeOutingDataSourceListener listener) {
        // Each call replaces the data source with a new one built from the given listener.
        dataSource = new FreeOutingDataSource(listener);
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(adapter);
    }

    public void setPublishVisible(boolean visible) {
        this.showPublish = visible;
        if (visible) {
            publishButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift when it is hidden.
            publishButton.setVisibility(INVISIBLE);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView.recyclerView;
    }

    public void refresh() {
        recyclerView.adapter.refresh();
         // Scrolls to the first position after the refresh is requested.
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
    /**
     * Package-private and final, so only code in this package can call it and subclasses cannot
     * change it.
     */
    final void openPublishPage() {
        OutingPublisher.open(getContext());
    }
}
