/*
 * Pages outings over HTTP through OutingApi.searchIndexOutings. The request uses the condition the
 * Callback returns at fetch time and the type set through setType. No cache is kept, since saving
 * does nothing and loading returns null. Each page asks for 10 items.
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
 * 按查询条件和活动类型搜索的活动列表（条件由 Callback 在每次取页时提供）
 */
public class OutingListDataSource extends HttpPagedDataSource<OutingBriefInfo> {

    public interface Callback {
        /** 当前的查询条件 */
        SelectOutingCondition getCondition();
    }

    private final Callback callback;
    private int type;

    public OutingListDataSource(Callback callback) {
        this.callback = callback;
    }

    /**
     * type is 0 until set; it is read at each fetch, so a new type takes effect from the next
     * page.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void saveToCache(List<OutingBriefInfo> list) {

    }

    @Override
    protected List<OutingBriefInfo> loadFromCache() {
        return null;
    }

    /**
     * Here the HttpCallback parameter is named listener, while the field named callback supplies
     * the condition.
     */
    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<OutingBriefInfo>> listener) {
        OutingApi.searchIndexOutings(HttpParamsUtil.getCommonParams(), callback.getCondition(), pageInfo, type, listener);
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
