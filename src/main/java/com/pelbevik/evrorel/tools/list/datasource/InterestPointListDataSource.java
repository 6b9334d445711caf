/*
 * Pages the user's interest points, 20 at a time, for a search condition that the provider gives
 * on each fetch. When no condition is set it answers at once with an empty page and sends no
 * request. Otherwise the type id and key go to UserAPI.reqMyInterestPointList, and the reply is
 * forwarded unchanged. No cache is kept.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.interestpointclaud.InterestPointSearchCondition;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.ArrayList;
import java.util.List;

public class InterestPointListDataSource extends PagedDataSource<InterestPoint> {

    public interface SearchConditionProvider {

        InterestPointSearchCondition getSearchCondition();
    }

    /**
     * Read when each page is fetched, so changing the condition affects the next fetch without a
     * new data source.
     */
    private SearchConditionProvider conditionProvider;

    @Override
    protected short getPageSize() {
        return 20;
    }

    public InterestPointListDataSource(SearchConditionProvider conditionProvider) {
        this.conditionProvider = conditionProvider;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<InterestPoint>> callback) {
        if (conditionProvider.getSearchCondition() == null) {
            // An empty page with a total of 0 and error code 0 lets the list show empty, not
            // failed, while no condition exists.
            callback.onResponse((short) 0, 0, "", new PageData<InterestPoint>(new ArrayList<InterestPoint>(), 0));
            return;
        }
        // The condition is fetched again for each value, and the type id is narrowed to a byte, so
        // it must lie between -128 and 127.
        UserAPI.reqMyInterestPointList(null, (byte) conditionProvider.getSearchCondition().getSearchTypeId(),
                conditionProvider.getSearchCondition().getSearchKey(), pageInfo, new HttpCallback<PageData<InterestPoint>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<InterestPoint> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                        callback.onResponse((short) 0, errorCode, errorDesc, result);
                    }
                });
    }

    @Override
    protected void saveToCache(List<InterestPoint> dataList) {

    }

    @Override
    protected List<InterestPoint> loadFromCache() {
        return null;
    }


}
