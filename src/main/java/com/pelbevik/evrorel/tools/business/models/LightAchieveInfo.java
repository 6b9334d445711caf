/*
 * Holds a picture's achievement time and award list, and reads the first award of type 3 for its
 * count and link.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;
import java.util.List;

/**
 * 闪图成就信息
 */
public class LightAchieveInfo implements Serializable {
    /**
     * 闪图id
     */
    public long picId;
    /**
     * 时间
     */
    public long time;
    /**
     * 奖品信息
     */
    public List<AwardInfo> awards;

    public LightAchieveInfo(long picId, long time, List<AwardInfo> awardInfos) {
        super();
        this.picId = picId;
        this.time = time;
        this.awards = awardInfos;
    }

    /**
     * 获取光图奖励数量
     */
    public int getRewardNum() {
        // A null or empty list, or no award of type 3, gives 0. Only the first type-3 award
        // counts, and later ones are ignored.
        if (awards != null && !awards.isEmpty()) {
            for (AwardInfo award : awards) {
                if (award.type == 3) {
                    return award.num;
                }
            }
        }
        return 0;
    }

    /**
     * 获取光图奖励链接
     */
    public String getRewardUrl() {
        if (awards != null && !awards.isEmpty()) {
            for (AwardInfo award : awards) {
                if (award.type == 3) {
                    return award.url;
                }
            }
        }
        // null here means there is no type-3 award, or no list at all.
        return null;
    }

}
