/*
 * Pages the green pea detail records, 10 at a time, from UserAPI.greenPeaDetail. It passes the
 * result, error code and description to the callback unchanged, null included, and it keeps no
 * cache.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

public class GreenPeaDetailListDataSource extends PagedDataSource<GreenPeaDetail> {

    @Override
    protected short getPageSize() {
        return 10;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<GreenPeaDetail>> callback) {
        UserAPI.greenPeaDetail(null, pageInfo, new HttpCallback<PageData<GreenPeaDetail>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<GreenPeaDetail> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                // Called without a null check, so callback must be non-null. A failed request
                // still arrives here with its error code and a possibly null result.
                callback.onResponse((short) 0, errorCode, errorDesc, result);
            }
        });
    }

    @Override
    protected void saveToCache(List<GreenPeaDetail> dataList) {

    }

    @Override
    protected List<GreenPeaDetail> loadFromCache() {
        return null;
    }
}
