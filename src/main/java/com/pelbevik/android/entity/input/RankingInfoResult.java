package com.pelbevik.android.entity.input;

import java.util.ArrayList;

/**
 * 排行榜查询结果
 */
public class RankingInfoResult {
    /**
     * 排行榜
     */
    public ArrayList<UserRankingInfo> rankingList;
    /**
     * 我的排名
     */
    public UserRankingInfo myRanking;
}
