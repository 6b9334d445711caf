/*
 * A simple mutable pair of latitude and longitude doubles, set by the constructor.
 */
package com.pelbevik.android.entity.input;

public class LatLngNormal {
    public double lat;//纬度
    public double lng;//经度

    public LatLngNormal(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
