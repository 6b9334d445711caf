/*
 * Adds altitude to LatLng; as a subclass it is Serializable too, so altitude is saved with the
 * coordinates.
 */
package com.pelbevik.evrorel.tools.model;

/**
 * 带海拔的 GPS 坐标，例如轨迹点、运动点和 KML 线上的坐标
 */
public class LatLngAlt extends LatLng {

    /**
     * 海拔，米
     */
    public double altitude;

    public LatLngAlt(double latitude, double longitude, double altitude) {
        super(latitude, longitude);
        this.altitude = altitude;
    }
}
