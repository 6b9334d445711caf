/*
 * Pages the cloud pictures of one owner through PositionHttpApi, using a page size chosen by the
 * caller. The base-class HttpCallback is passed straight through, so replies enter the shared
 * paging logic unchanged.
 */
package com.pelbevik.evrorel.tools.list.datasource.paged;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

public class CloudPicDataSource extends HttpPagedDataSource<CloudPicItemBean> {

    private long ownerId;

    private short pageSize;

    public CloudPicDataSource(long ownerId, short pageSize) {
        this.ownerId = ownerId;
        this.pageSize = pageSize;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final HttpCallback<PageData<CloudPicItemBean>> callback) {
        // Besides the owner and page info, every request sends the same fixed zero values for the
        // remaining arguments.
        PositionHttpApi.requestCloudFilesByTime(null, ownerId, 0, 0L, pageInfo, 0, callback);
    }

    @Override
    protected short getPageSize() {
        // This size also decides hasMore after a refresh. If a first page returns fewer than
        // pageSize items, the base class falls back to totalCount or a half-page rule.
        return pageSize;
    }

    @Override
    protected void saveToCache(List<CloudPicItemBean> datas) {

    }

    @Override
    protected List<CloudPicItemBean> loadFromCache() {
        return null;
    }
}
