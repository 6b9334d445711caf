package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.CardLocationDto;

/** The points of a trail, one by one, then the end. */
public interface HlGetTrailCallback {
    void onTrailLocationGet(CardLocationDto location);

    void onTrailLocationReceivedOver(String message);

    void onFailed(String message);
}
