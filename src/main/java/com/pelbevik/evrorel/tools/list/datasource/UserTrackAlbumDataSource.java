/*
 * Lists the track albums of the user whose id is given at construction, ten at a time, through
 * UserAPI.getOtherTrackAlbumList. Nothing is cached, and each page result goes to the callback
 * unchanged.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

/**
 * 某用户的轨迹专辑
 */
public class UserTrackAlbumDataSource extends HttpPagedDataSource<TrackAlbum> {
    private long userId;

    public UserTrackAlbumDataSource(long userId) {
        this.userId = userId;
    }

    @Override
    protected void saveToCache(List<TrackAlbum> list) {

    }

    @Override
    protected List<TrackAlbum> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> callback) {
        // Here the page info comes before the user id, the reverse of the order in the
        // collected-tracks request.
        UserAPI.getOtherTrackAlbumList(null, pageInfo, userId, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
