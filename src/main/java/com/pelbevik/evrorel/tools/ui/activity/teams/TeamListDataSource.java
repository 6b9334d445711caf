/*
 * Paged data source for the user's team list: the cache comes from the local team database, and
 * the network fetch calls ZTeamProxy.refreshMyTeams. Each cache load and each fetch tells the
 * OnHasDataListener whether any teams exist. The fetch passes null to the proxy rather than using
 * the page info, and hasMore is recomputed after every response.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;

import java.util.List;

public class TeamListDataSource extends PagedDataSource<ZTeamInfoApp> {

    private OnHasDataListener hasDataListener;

    private int pageIndex = 0;

    public TeamListDataSource(OnHasDataListener hasDataListener) {
        // hasMore starts false, so no further page is asked for until a fetch sets it.
        hasMore = false;
        this.hasDataListener = hasDataListener;
    }

    @Override
    protected List<ZTeamInfoApp> loadFromCache() {
        List<ZTeamInfoApp> list = ZTeamInfoAppDB.getInstance().queryAll(BusinessConst.getUserId());
        if (hasDataListener != null) {
            hasDataListener.onHasData(list.size() > 0);
        }
        return list;
    }

    @Override
    protected void fetchPage(final PageInfo pageInfo, final OnResultTListener<PageData<ZTeamInfoApp>> resultListener) {
        ZTeamProxy.refreshMyTeams(null, new HttpCallback<PageData<ZTeamInfoApp>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<ZTeamInfoApp> pageData, int i, @Nullable String s, @Nullable Exception e) {
                // True only for result code 0 with a non-empty list; an error code or an empty
                // list gives false.
                boolean hasData = (i == 0 && pageData != null && pageData.getPageDatas() != null && pageData.getPageDatas().size() > 0);

                if (hasDataListener != null) {
                    hasDataListener.onHasData(hasData);
                }

                if (resultListener != null) {
                    // The raw code, message and possibly null data are passed on unchanged;
                    // hasMore is set only after this call, so this listener still sees the
                    // previous value.
                    resultListener.onResponse((short) 0, i, s, pageData);
                }

                // hasData is tested first, so a null pageData is never read here. With PageSize
                // 20, a page of 20 teams sets hasMore; a page of 7 clears it.
                hasMore = hasData && pageData.getPageDatas().size() == pageInfo.PageSize;
            }
        });
    }

    @Override
    protected void saveToCache(List<ZTeamInfoApp> list) {

    }

    @Override
    protected short getPageSize() {
        return 0;
    }

    /**
     * Receives true when at least one team is present, from the cache or from a successful fetch.
     */
    public interface OnHasDataListener {
        void onHasData(boolean hasData);
    }
}
