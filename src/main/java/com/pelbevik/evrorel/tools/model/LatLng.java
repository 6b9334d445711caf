/*
 * Public fields hold any double without checks; the no-argument constructor leaves both at 0.0.
 */
package com.pelbevik.evrorel.tools.model;

import java.io.Serializable;

/**
 * GPS 坐标（纬度、经度），可序列化保存，例如搜索历史与搜索结果的位置
 */
public class LatLng implements Serializable {

    public double latitude;

    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
