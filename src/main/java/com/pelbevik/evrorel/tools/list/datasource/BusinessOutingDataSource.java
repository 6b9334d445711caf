/*
 * Pages business outings over HTTP. Each fetchPage sends the listener's current condition to
 * OutingApi.searchBusiOutings, together with the common params and the page info. The HttpCallback
 * receives the result. No cache is kept, since saving does nothing and loading returns null. Each
 * page asks for 10 items.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.BusinessOutingCondition;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;

import java.util.List;

/**
 * 商家活动列表：按监听者当前给出的筛选条件分页搜索
 */
public class BusinessOutingDataSource extends HttpPagedDataSource<OutingBriefInfo> {

    public interface BusinessOutingDataSourceListener {
        /** 当前的筛选条件 */
        BusinessOutingCondition getCondition();
    }

    private final BusinessOutingDataSourceListener listener;

    public BusinessOutingDataSource(BusinessOutingDataSourceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void saveToCache(List<OutingBriefInfo> list) {

    }

    @Override
    protected List<OutingBriefInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<OutingBriefInfo>> callback) {
        // The condition is read on every fetch, so a changed filter applies from the next page
        // requested.
        OutingApi.searchBusiOutings(HttpParamsUtil.getCommonParams(), listener.getCondition(), pageInfo, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
