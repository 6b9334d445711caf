/*
 * Searches track albums by keyword, ten per page. The keyword is taken from KeywordProvider on
 * each page request, so the latest text is used. Results go from UserAPI.searchTrackAlbum straight
 * to the callback, and nothing is cached.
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
 * 轨迹专辑搜索结果
 */
public class TrackAlbumSearchDataSource extends HttpPagedDataSource<TrackAlbum> {

    public interface KeywordProvider {
        String getKeyword();
    }

    /**
     * Must be non-null before the first fetch, because fetchPage calls it without a check.
     */
    private KeywordProvider keywordProvider;

    public TrackAlbumSearchDataSource(KeywordProvider keywordProvider) {
        this.keywordProvider = keywordProvider;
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
        // The keyword is sent as given with no empty check, unlike in the user and dynamic
        // searches.
        UserAPI.searchTrackAlbum(null, keywordProvider.getKeyword(), pageInfo, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
