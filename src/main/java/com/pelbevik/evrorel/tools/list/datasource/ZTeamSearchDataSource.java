/*
 * Searches teams ten per page through ZTeamProxy.searchTeams. The criteria are taken from
 * SearchInfoProvider each time a page is fetched, so edits to the search apply to the next
 * request. Results go straight to the callback, and nothing is cached.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.ZTeamSearchInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;

import java.util.List;

/**
 * 队伍搜索结果
 */
public class ZTeamSearchDataSource extends HttpPagedDataSource<ZTeamInfo> {

    /**
     * Its result is passed to the request without a null check.
     */
    public interface SearchInfoProvider {
        ZTeamSearchInfo getSearchInfo();
    }

    /**
     * 查询条件提供者
     */
    private SearchInfoProvider searchInfoProvider;

    /**
     * The provider must not be null, because fetchPage calls it directly.
     */
    public ZTeamSearchDataSource(SearchInfoProvider searchInfoProvider) {
        this.searchInfoProvider = searchInfoProvider;
    }

    @Override
    protected void saveToCache(List<ZTeamInfo> list) {

    }

    @Override
    protected List<ZTeamInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<ZTeamInfo>> callback) {
        //加载队伍
        ZTeamProxy.searchTeams(null, pageInfo, searchInfoProvider.getSearchInfo(), callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
