/*
 * The index is fixed, while the LatLng can be replaced through setLatLng. getId widens the index
 * to long, so every position built without an index has the id -1.
 */
package com.pelbevik.evrorel.map.model;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.HasId;

/**
 * 地图上的一个位置，带它在列表中的序号（无序号时为 -1）；序号即它在标记层（MarkerOverlay）中的 id
 */
public class LatLngPosition implements HasId {
    private final int position;
    private LatLng latLng;

    public LatLngPosition(LatLng latLng) {
        this(-1, latLng);
    }

    public LatLngPosition(int position, LatLng latLng) {
        this.position = position;
        this.latLng = latLng;
    }

    @Override
    public long getId() {
        return position;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
