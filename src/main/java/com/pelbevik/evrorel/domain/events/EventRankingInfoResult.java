/*
 * Carries a ranking type code and the user's ranking entry.
 */
package com.pelbevik.evrorel.domain.events;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.UserRankingInfo;

public class EventRankingInfoResult {
	/**
	 * May be null, so receivers must check before reading the ranking.
	 */
	@Nullable
	public UserRankingInfo myRanking;
	public int mType;

	public EventRankingInfoResult(int type, @Nullable UserRankingInfo myRanking) {
		super();
		this.mType = type;
		this.myRanking = myRanking;
	}
}
