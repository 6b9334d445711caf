/*
 * Lists track albums from UserAPI.getMyTrackAlbumList ten at a time. The request carries only the
 * page position and no user id, and nothing is cached.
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
 * 我的轨迹专辑
 */
public class MyTrackAlbumDataSource extends HttpPagedDataSource<TrackAlbum> {

    public MyTrackAlbumDataSource() {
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
        // Compare UserTrackAlbumDataSource, which asks for a given user's albums with an explicit
        // id.
        UserAPI.getMyTrackAlbumList(null, pageInfo, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
