/*
 * Converts between latitude/longitude in degrees and spherical Mercator meters, scaling by
 * METERS_PER_DEGREE so one degree of longitude becomes that many meters of x.
 */
package com.evrorel.map.util;

import com.amap.api.maps.model.LatLng;
import com.evrorel.model.PointD;

/**
 * Convert Mercator XY to LatLon, and vise versa
 *
 */

public class MercatorConverter {

    public static final double RADIAN_TO_DEGREE = 180.0 / Math.PI;
    public static final double DEGREE_TO_RADIAN = Math.PI / 180.0;
    public static final double HALF_PI = Math.PI / 2;
    public static final double METERS_PER_DEGREE = 111319.49079327333;
    public static final double MERCATOR_SCALE = 3.606751501702056E09;

    public static final double HALF_DEGREE_RADIANS = DEGREE_TO_RADIAN / 2;


    public static PointD lonLat2Mercator(LatLng latLng) {
        PointD dataPoint = new PointD();
        double[] xy = lonLat2Mercator(latLng.latitude, latLng.longitude);
        dataPoint.x = xy[0];
        dataPoint.y = xy[1];
        return dataPoint;
    }

    public static LatLng mercator2lonLat(PointD pt) {
        double lon = pt.x / METERS_PER_DEGREE;
        // Reverses the forward y formula: y is turned back into radians, and 2·atan(e^y) − π/2
        // recovers latitude, so y = 0 gives latitude 0.
        double lat = (2 * Math.atan(Math.exp(pt.y / METERS_PER_DEGREE * DEGREE_TO_RADIAN)) - HALF_PI) * RADIAN_TO_DEGREE;
        return new LatLng(lat, lon, false);
    }

    /**
     * Takes latitude first although the name lists longitude first; x is longitude times the
     * scale, so lon 1 gives x = 111319.49.
     */
    public static double[] lonLat2Mercator (double lat, double lon) {
        double x =  (lon * METERS_PER_DEGREE); // 111319.49079327333
        // Computes ln(tan(45° + lat/2)) in radians, converts it to degrees, then scales it; at lat
        // 0, tan(45°) is 1, so y is 0.
        double y =  (Math.log(Math.tan((lat + 90)*HALF_DEGREE_RADIANS))/DEGREE_TO_RADIAN * METERS_PER_DEGREE);
        return new double[] {x, y};
    }

    /**
     *
     * @param x Mercator x
     * @param y Mercator y
     * @return [lat, lon]
     */
    public static double[] mercator2lonLat(double x, double y) {
        double lon = x / METERS_PER_DEGREE;
        double lat = (2 * Math.atan(Math.exp(y / METERS_PER_DEGREE * DEGREE_TO_RADIAN)) - HALF_PI) * RADIAN_TO_DEGREE;
        return new double[] {lat, lon};
    }
}
