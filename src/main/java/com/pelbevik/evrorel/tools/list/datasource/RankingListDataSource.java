/*
 * Loads one user ranking list, 50 entries per page, selected by a list type fixed at construction.
 * Page requests pass the base-class callback straight to UserAPI.reqRankingList. The cached list
 * comes from SpUtils, keyed by the same list type.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.UserRankingInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.List;

public class RankingListDataSource extends HttpPagedDataSource<UserRankingInfo> {

    /**
     * These constants are not referenced by this class. The ranking request here takes only the
     * list type and the page.
     */
    public @interface CategoryType {
        /**
         * 汇总
         */
        int SUMRY = 0;

        /**
         * 月榜
         */
        int MONTHLY = 1;

        /**
         * 周榜
         */
        int WEEKLY = 2;
    }

    /**
     * These are the values expected for the constructor's listType, which is sent with every
     * request and used as the cache key.
     */
    public @interface ListType {
        /**
         * 经验榜
         */
        int EXP = 1;
        /**
         * 探勘榜
         */
        int EXPLOI = 2;
        /**
         * 荣誉榜
         */
        int HONOR = 3;
        /**
         * 能量榜
         */
        int ENERGY = 4;
        /**
         * 魅力榜
         */
        int CHARM = 5;
    }

    @Override
    protected short getPageSize() {
        return 50;
    }

    public RankingListDataSource(int listType) {
        this.listType = listType;
    }

    private int listType;

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<UserRankingInfo>> callback) {
        LogUtil.e("获取排行榜，listType：" + listType);
        // The callback is passed through unchanged, so the reply goes directly into
        // HttpPagedDataSource's onPageLoaded routing.
        UserAPI.reqRankingList(listType, pageInfo, callback);
    }

    @Override
    protected void saveToCache(List<UserRankingInfo> userRankingInfos) {
    }

    @Override
    protected List<UserRankingInfo> loadFromCache() {
        // The cached ranking is read per list type. saveToCache in this class writes nothing, so
        // this read is not refreshed by page loads here.
        return SpUtils.getRankingList(listType);
    }
}
