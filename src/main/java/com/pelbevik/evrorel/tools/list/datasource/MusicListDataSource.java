/*
 * Pages through the music list from PositionHttpApi, twenty items per page, with no cache:
 * saveToCache ignores its input and loadFromCache returns null.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

/**
 * 音乐列表数据源
 */

public class MusicListDataSource extends HttpPagedDataSource<MusicInfo> {


    @Override
    protected void saveToCache(List<MusicInfo> list) {

    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<MusicInfo>> httpCallback) {
        // The caller's callback goes straight to the request, so page results are handled by
        // HttpPagedDataSource.
        PositionHttpApi.requestMusicList(null, pageInfo, httpCallback);
    }

    @Override
    protected List<MusicInfo> loadFromCache() {
        return null;
    }

    @Override
    protected short getPageSize() {
        return 20;
    }
}
