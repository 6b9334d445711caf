/*
 * Paged source of recommended dynamic posts that fetches each page from the server and keeps no
 * cache. fetchPage wraps the server list in PageData and passes it, along with the error code and
 * message, to the caller's result listener.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;

import java.util.List;

public class DynamicDataSource extends PagedDataSource<DynamicBaseInfo>{
    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<DynamicBaseInfo>> result) {
        // The null and (byte) 0 arguments are fixed; only the page info changes between requests.
        DynamicApi.getRecommendDynamics(null, (byte) 0, pageInfo, new HttpCallback<List<DynamicBaseInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<DynamicBaseInfo> response, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // The list is wrapped even when it is null after a failure, and result is not
                // checked for null.
                result.onResponse((short) 0, errorCode, msg, new PageData<>(response));
            }
        });
    }

    @Override
    protected void saveToCache(List<DynamicBaseInfo> result) {

    }

    @Override
    protected List<DynamicBaseInfo> loadFromCache() {
        // No cached list is ever available.
        return null;
    }

    @Override
    protected short getPageSize() {
        // Ten posts are requested per page.
        return 10;
    }
}
