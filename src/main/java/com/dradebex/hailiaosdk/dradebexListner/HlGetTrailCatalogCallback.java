package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.TrailCatalogDto;

/** The trails recorded on a day. */
public interface HlGetTrailCatalogCallback {
    void onTrailCatalogGet(TrailCatalogDto catalog);

    void onFailed(String message);
}
