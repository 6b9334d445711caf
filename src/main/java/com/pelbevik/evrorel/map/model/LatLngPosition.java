package com.pelbevik.evrorel.map.model;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个位置，带它在列表中的序号（无序号时为 -1）
 */
public class LatLngPosition {
    private final int position;
    private final LatLng latLng;

    public LatLngPosition(LatLng latLng) {
        this(-1, latLng);
    }

    public LatLngPosition(int position, LatLng latLng) {
        this.position = position;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
