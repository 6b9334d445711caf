/*
 * Event payload carrying a reward image URL, a reward count and a flag saying whether an
 * achievement prompt should be shown.
 */
package com.pelbevik.evrorel.domain.events;

public class EvenAchieveListUpdate {
    public String rewardUrl;
    public int rewardNum;
    /** 是否需要展示成就提示框 0不需要展示   1需要展示*/
    public int type = 0;
    public EvenAchieveListUpdate(String rewardUrl, int rewardNum, int type) {
        this.rewardUrl = rewardUrl;
        this.rewardNum = rewardNum;
        this.type = type;
    }

}
