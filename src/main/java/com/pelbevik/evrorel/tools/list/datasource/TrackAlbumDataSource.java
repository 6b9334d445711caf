/*
 * Paged source of track albums, loaded through UserAPI.getMyTrackAlbumList. Each page request goes
 * straight to the server, and nothing is cached.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

/**
 * 专辑列表数据源
 */
public class TrackAlbumDataSource extends HttpPagedDataSource<TrackAlbum> {

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> callback) {
        // The base class's HTTP callback is passed on unchanged, so the results reach it without
        // any wrapping.
        UserAPI.getMyTrackAlbumList(null,pageInfo,callback);
    }

    @Override
    protected void saveToCache(List<TrackAlbum> result) {

    }

    @Override
    protected List<TrackAlbum> loadFromCache() {
        return null;
    }

    @Override
    protected short getPageSize() {
        // Pages hold ten albums.
        return 10;
    }
}
