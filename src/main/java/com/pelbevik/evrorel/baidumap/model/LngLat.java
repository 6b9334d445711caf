/*
 * Serializable longitude/latitude pair. The no-argument constructor lets a JSON library create the
 * object before filling its public fields.
 */
package com.pelbevik.evrorel.baidumap.model;

import java.io.Serializable;

/**
 * 经纬度点，经度在前；OsmOfflineTask 以 JSON 保存离线区域的多边形顶点。
 */
public class LngLat implements Serializable {
    public double lng;
    public double lat;

    /** For JSON. */
    public LngLat() {
    }

    public LngLat(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
