/*
 * Pages the fans or relation list of one user through FriendProxy.queryFans, 20 at a time, passing
 * the HttpCallback straight through. It has no cache: nothing is saved and loading returns null.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;

import com.pelbevik.android.entity.input.FansInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;

import java.util.List;

public class FansListDataSource extends HttpPagedDataSource<FansInfo> {

    public interface UserIdProvider {

        String getUserId();
    }

    /**
     * Asked on every fetch, so the id string sent is read at request time, while userId and
     * relationType stay as set at construction.
     */
    private UserIdProvider idProvider;
    private byte relationType = 0;

    private long userId;

    public FansListDataSource(UserIdProvider userIdProvider, byte relationType, long userId) {
        this.idProvider = userIdProvider;
        this.relationType = relationType;
        this.userId = userId;
    }

    @Override
    protected short getPageSize() {
        return 20;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<FansInfo>> callback) {
        FriendProxy.queryFans(userId, idProvider.getUserId(), relationType, pageInfo, callback);
    }

    @Override
    protected void saveToCache(List<FansInfo> dataList) {

    }

    @Override
    protected List<FansInfo> loadFromCache() {
        return null;
    }
}
