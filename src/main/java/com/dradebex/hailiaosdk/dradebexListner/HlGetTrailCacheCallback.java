package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.TrailCacheDto;

/** How many trail records the handset holds. */
public interface HlGetTrailCacheCallback {
    void onTrailCacheGet(TrailCacheDto trailCache);

    void onFailed(String message);
}
