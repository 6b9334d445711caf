/*
 * Paged source of comments for one track, whose id is fixed at construction. Each page is fetched
 * from the server for that id and wrapped in PageData before it reaches the listener. Saving and
 * loading the cache do nothing, so every page comes from the network.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

public class TrackCommentDataSource extends PagedDataSource<TrackComment> {

    /**
     * Set once in the constructor and sent with every page request.
     */
    private long trackId;

    public TrackCommentDataSource(long trackId) {
        this.trackId = trackId;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<TrackComment>> callback) {
        UserAPI.getTrackCommentList(null, trackId, pageInfo, new HttpCallback<List<TrackComment>>() {
            @Override
            public void onAfterUIThread(@Nullable List<TrackComment> response, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // With a null callback the response is dropped.
                if (callback != null) {
                    // The first argument is always (short) 0; failures are reported through
                    // errorCode and msg.
                    callback.onResponse((short) 0, errorCode, msg, new PageData<TrackComment>(response));
                }
            }
        });
    }

    @Override
    protected void saveToCache(List<TrackComment> result) {

    }

    @Override
    protected List<TrackComment> loadFromCache() {
        return null;
    }

    @Override
    protected short getPageSize() {
        // Ten comments are requested per page.
        return 10;
    }
}
