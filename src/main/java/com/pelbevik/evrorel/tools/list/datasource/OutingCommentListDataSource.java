/*
 * Pages the comments of one outing, 10 at a time, sorted by sortType, through
 * OutingProxy.reqOutingComments. Each reply goes to the callback unchanged. After that an optional
 * HasDataListener is told that data exists. No cache is kept.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.views.SearchTrackOnePageListView;

import java.util.List;

public class OutingCommentListDataSource extends PagedDataSource<OutingCommentInfo> {

    @Override
    protected short getPageSize() {
        return 10;
    }

    /**
     * Stays null when the two-argument constructor is used, and then no has-data signal is sent.
     */
    private SearchTrackOnePageListView.HasDataListener loadListener;

    public OutingCommentListDataSource(long outingId, byte sortType, SearchTrackOnePageListView.HasDataListener loadListener) {
        this.outingId = outingId;
        this.sortType = sortType;
        this.loadListener = loadListener;
    }

    private long outingId;
    private byte sortType = 0;

    public OutingCommentListDataSource(long outingId, byte sortType) {
        this.outingId = outingId;
        this.sortType = sortType;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<OutingCommentInfo>> callback) {
        OutingProxy.reqOutingComments(outingId, sortType, pageInfo, new HttpCallback<PageData<OutingCommentInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<OutingCommentInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {

                if (callback != null) {
                    callback.onResponse((short) 0, errorCode, errorDesc, result);
                }

                if (loadListener != null) {
                    // Signals true after every reply, whether it failed or came back empty, and
                    // only after callback has been answered.
                    loadListener.onHasDataChanged(true);
                }
            }
        });
    }


    @Override
    protected void saveToCache(List<OutingCommentInfo> dataList) {

    }

    @Override
    protected List<OutingCommentInfo> loadFromCache() {
        return null;
    }

}
