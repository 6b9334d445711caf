/*
 * Pages through the tracks collected by one user, fetching each page from UserAPI with the stored
 * user id. Pages are requested ten at a time. The cache hooks keep nothing and loadFromCache
 * returns null, so each list comes only from the network.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

/**
 * 某用户收藏的轨迹
 */
public class CollectedTrackDataSource extends HttpPagedDataSource<TrackSimpleInfo> {
    /**
     * The user whose collection is listed. It is fixed at construction and sent with every page
     * request.
     */
    private long userId;

    public CollectedTrackDataSource(long userId) {
        this.userId = userId;
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> list) {

    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TrackSimpleInfo>> callback) {
        // The page position comes straight from pageInfo, and the server result goes to the
        // callback unchanged.
        UserAPI.getCollectedTracksOfUser(null, userId, pageInfo, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
