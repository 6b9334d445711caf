/*
 * Stores a coordinate as longs in millionths of a degree. The constructor takes longitude first,
 * and the cast truncates toward zero.
 */
package com.pelbevik.evrorel.map.model;

/**
 * 6位精度的经纬度
 */
public class LatLngE6 {
    public long latE6;
    public long lonE6;

    public LatLngE6(double lon, double lat) {
        this.latE6 = (long) (lat * 1e6);
        this.lonE6 = (long) (lon * 1e6);
    }
}
