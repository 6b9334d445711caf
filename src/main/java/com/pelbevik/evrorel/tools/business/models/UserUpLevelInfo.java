/*
 * Holds the conditions and progress needed for a level, together with that level's award list.
 * Both reward getters scan the list for the first award of type 3 and return its count or its
 * link.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.util.List;

/**
 * 升级条件
 */
public class UserUpLevelInfo {
    /**
     * 轨迹个数
     */
    public int trackCount;

    /**
     * 参与活动个数
     */
    public int joinOutingCount;

    /**
     * 活动中得分享动态
     */
    public int communityDynamicCount;

    /**
     * 持续时间
     */
    public int days;

    public String per;

    public int level;

    public List<AwardInfo> awards;


    public UserUpLevelInfo(int trackCount, int joinOutingCount, int communityDynamicCount, int days, String per, int level, List<AwardInfo> awards) {
        this.trackCount = trackCount;
        this.joinOutingCount = joinOutingCount;
        this.communityDynamicCount = communityDynamicCount;
        this.days = days;
        this.per = per;
        this.level = level;
        this.awards = awards;
    }

    //类型为3的奖励数量
    public int getRewardNum() {
        // A null or empty list gives 0, and only the first type-3 award counts even if several
        // exist.
        if(awards != null && !awards.isEmpty()){
            for(AwardInfo award : awards){
                if(award.type == 3){
                    return award.num;
                }
            }
        }
        return 0;
    }

    //类型为3的奖励链接地址
    public String getRewardUrl() {
        if(awards != null && !awards.isEmpty()){
            for(AwardInfo award : awards){
                if(award.type == 3){
                    return award.url;
                }
            }
        }
        // Reached when the list is null or empty, or holds no type-3 award.
        return null;
    }
}
