/*
 * Names the coordinate systems a tile can be corrected for and picks the one that applies to a
 * point. A limited-region lookup whose point BoundaryUtil reports outside the GCJ region for the
 * tile source falls back to gps. Otherwise the given default is kept.
 */
package com.pelbevik.evrorel.tools.model;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.utils.BoundaryUtil;

public enum CoordinateCorrectType {
    gps,
    gcj,
    baidu;

    /**
     * Uses this constant as the default.
     */
    public CoordinateCorrectType getRealTileCorrectType(@Nullable LatLng l, @Nullable CoordinateCorrectType tileSourceBase, boolean isLimitRegion) {
        return getRealTileCorrectType(l, tileSourceBase, isLimitRegion, this);
    }
    public static CoordinateCorrectType getRealTileCorrectType(@Nullable LatLng l, @Nullable CoordinateCorrectType tileSourceBase, boolean isLimitRegion, CoordinateCorrectType defaultType) {
        // A null point or an unlimited region skips the region check and returns defaultType.
        if (l != null && isLimitRegion && !BoundaryUtil.isInGoogleGcjRegion(l.latitude, l.longitude, tileSourceBase)) {
            return CoordinateCorrectType.gps;
        }
        return defaultType;
    }
}
