/*
 * Pages through the tracks a given user has collected, fetching each page from UserAPI with ten
 * items per page. No caching takes place, since saving does nothing and loading returns null.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

public class CollectedTrackListDataSource extends HttpPagedDataSource<TrackSimpleInfo> {
    /**
     * Id of the user whose collection is requested, fixed at construction.
     */
    private long userId;

    public CollectedTrackListDataSource(long userId) {
        this.userId = userId;
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> list) {

    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TrackSimpleInfo>> httpCallback) {
        // The callback from HttpPagedDataSource is passed through unchanged, so results arrive in
        // the base class.
        UserAPI.getCollectedTracksOfUser(null, userId, pageInfo, httpCallback);
    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
