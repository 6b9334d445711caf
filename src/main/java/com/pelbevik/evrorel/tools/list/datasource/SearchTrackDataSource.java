/*
 * Pages track search results through the paged source. Each fetchPage asks the provider for the
 * current SearchTrackInfo. Without one it replies at once; otherwise it calls
 * UserAPI.searchTrackByInfo with the page info. The reply reaches the OnResultTListener from the
 * HTTP callback's onAfterUIThread. No cache is kept, since saving does nothing and loading returns
 * null. Each page asks for 10 items.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SearchTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.LinkedList;
import java.util.List;

/**
 * 按筛选条件搜索的轨迹列表；条件在每次取页时从 provider 读取
 */
public class SearchTrackDataSource extends PagedDataSource<TrackSimpleInfo> {

    public interface SearchInfoProvider {
        @Nullable
        SearchTrackInfo getTrackSearchInfo();
    }

    private final SearchInfoProvider provider;

    public SearchTrackDataSource(SearchInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> list) {

    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<TrackSimpleInfo>> resultListener) {
        // Read on each fetch, so a changed search takes effect from the next page requested.
        SearchTrackInfo info = provider.getTrackSearchInfo();
        // Without search info the reply is an empty page with code 0.
        if (info == null) {
            resultListener.onResponse((short) 0, 0, "", new PageData<>(new LinkedList<TrackSimpleInfo>()));
            return;
        }
        UserAPI.searchTrackByInfo(null, pageInfo, info, new HttpCallback<PageData<TrackSimpleInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> t, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                // errorCode, errorMsg and the page pass through unchanged, with the leading short
                // fixed at 0 as in the reply without search info.
                resultListener.onResponse((short) 0, errorCode, errorMsg, t);
            }
        });
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
