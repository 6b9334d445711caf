/*
 * Converts between latitude and longitude and a Mercator plane scaled by EARTH_RADIUS per degree.
 * toMercator gives x = longitude × EARTH_RADIUS and y = ln(tan((latitude + 90) × π/360)), turned
 * into degrees and scaled alike; toLatLng inverts both. For example latitude 0 gives tan(π/4) = 1
 * and ln 1 = 0, so y = 0.
 */
package com.evrorel.map.path;

import com.amap.api.maps.model.LatLng;
import com.evrorel.model.PointD;

public class MercatorProjection {
    /**
     * 把地图中的墨卡托点转为经纬度
     */
    public static LatLng toLatLng(PointD mp) {
        double x = mp.x;
        double latitude = (Math.atan(Math.exp(mp.y / EARTH_RADIUS * (Math.PI / 180))) * 2.0 - Math.PI / 2)
                * RAD_TO_DEG_COEF;
        LatLng lct = new LatLng(latitude, x / EARTH_RADIUS, false);

        return lct;
    }

    private static final double EARTH_RADIUS_PIXELS = 3.606751501702056E9;
    private static final double EARTH_RADIUS =111319.49079327333;//赤道上1度的长度
    private static final double RAD_TO_DEG_COEF = 180 / Math.PI;//(180/PI为每弧度的角度)
    /**
     * 把经纬度转为地图中的墨卡托点
     */
    public static PointD toMercator(LatLng lct) {
        PointD mp = new PointD();
        double x = lct.longitude * EARTH_RADIUS;
        double y = Math.log(Math.tan((lct.latitude + 90.0) * (Math.PI / 360))) / (Math.PI / 180)
                * EARTH_RADIUS;
        mp.x = x;
        mp.y = y;
        return mp;
    }

}
