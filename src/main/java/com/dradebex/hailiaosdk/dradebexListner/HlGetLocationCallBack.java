/*
 * Position and satellite report arrive through separate methods; a failed request calls onFailed
 * with a message.
 */
package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;

/** The handset's position and satellites. */
public interface HlGetLocationCallBack {
    void onGpsLocationGet(CardLocationDto location);

    void onGpsSatelliteInfoGet(GpsSatelliteDto satellites);

    void onFailed(String message);
}
