package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;

import java.util.List;

/**
 * 某个用户的活动
 */
public class OutingBriefDataSource2 extends HttpPagedDataSource<OutingBriefInfo> {
    private byte outingType = 0;
    private long userId;

    public OutingBriefDataSource2(byte outingType, long userId) {
        this.outingType = outingType;
        this.userId = userId;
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
        // The id is compared with the signed-in user on every fetch. Another user's outings go
        // through queryCustomerOutings with that id. The own list goes through getMyOutingBriefInfos,
        // which takes no id.
        if(userId!=AuthManager.getInstance().getUserId()){
            OutingApi.queryCustomerOutings(userId, outingType, pageInfo, callback);
        }else {
            OutingApi.getMyOutingBriefInfos(outingType, pageInfo, callback);
        }
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
