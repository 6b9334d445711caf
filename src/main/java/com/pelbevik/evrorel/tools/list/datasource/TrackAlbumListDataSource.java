/*
 * Pages the current user's liked track albums, 10 at a time, from UserAPI.getMyLikeTrackAlbumList,
 * with no cache.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

public class TrackAlbumListDataSource extends HttpPagedDataSource<TrackAlbum> {
    @Override
    protected short getPageSize() {
        return 10;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> callback) {
        // Only pageInfo changes between calls, and the HttpCallback is handed over unchanged.
        UserAPI.getMyLikeTrackAlbumList(null, pageInfo, callback);
    }

    @Override
    protected void saveToCache(List<TrackAlbum> dataList) {

    }

    @Override
    protected List<TrackAlbum> loadFromCache() {
        return null;
    }

}
