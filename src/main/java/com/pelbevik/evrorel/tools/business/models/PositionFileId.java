/*
 * Adapts a PositionFile to HasIndex for map code. getLatLng builds a new LatLng from the inherited
 * latitude and longtitude on each call, getIndex returns 0 for every instance, and setLatLng
 * ignores its argument.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.PositionFile;
import com.evrorel.map.model.interfaces.HasIndex;

public class PositionFileId extends PositionFile implements HasIndex {

    @Override
    public void setLatLng(LatLng latLng) {
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(latitude, longtitude, false);
    }

    @Override
    public long getIndex() {
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }
}
