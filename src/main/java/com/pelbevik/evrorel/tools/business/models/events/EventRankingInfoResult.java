/*
 * Returns a ranking lookup result tagged with an int type code.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.UserRankingInfo;

public class EventRankingInfoResult {

    public int mType = 0;
    /**
     * May be null, so receivers must check it before use.
     */
    @Nullable
    public UserRankingInfo myRanking;

    public EventRankingInfoResult(int mType, @Nullable UserRankingInfo myRanking) {
        this.mType = mType;
        this.myRanking = myRanking;
    }


}
