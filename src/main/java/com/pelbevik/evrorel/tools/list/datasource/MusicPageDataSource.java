/*
 * Pages through the music list served by PositionHttpApi, twenty items per page. There are no
 * search criteria and no caching, and each result reaches the callback as is.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

public class MusicPageDataSource extends HttpPagedDataSource<MusicInfo> {
    @Override
    protected void saveToCache(List<MusicInfo> list) {

    }

    @Override
    protected List<MusicInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<MusicInfo>> callback) {
        PositionHttpApi.requestMusicList(null, pageInfo, callback);
    }

    @Override
    protected short getPageSize() {
        // Twenty per page, double the size most of the sources here use.
        return 20;
    }
}
