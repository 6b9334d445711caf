/*
 * Pages non-business outings over HTTP. Each fetchPage sends the listener's current condition to
 * OutingApi.searchIndexOutings, together with the common params, the page info and type 0. The
 * HttpCallback receives the result. No cache is kept, since saving does nothing and loading
 * returns null. Each page asks for 10 items.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;

import java.util.List;

/**
 * 非商家活动列表：按监听者当前给出的查询条件分页搜索
 */
public class FreeOutingDataSource extends HttpPagedDataSource<OutingBriefInfo> {

    public interface FreeOutingDataSourceListener {
        /** 当前的查询条件 */
        SelectOutingCondition getCondition();
    }

    private final FreeOutingDataSourceListener listener;

    /**
     * The listener is asked for the condition on every fetch, so a changed condition applies from
     * the next page requested.
     */
    public FreeOutingDataSource(FreeOutingDataSourceListener listener) {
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
        // type 0: an empty address is filled from the saved outing city.
        OutingApi.searchIndexOutings(HttpParamsUtil.getCommonParams(), listener.getCondition(), pageInfo, 0, callback);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
