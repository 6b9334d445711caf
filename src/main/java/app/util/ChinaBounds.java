/*
 * Gives a single GPS rectangle for China and a test that converts a coordinate to GPS and asks
 * CoordTransform.isOutOfChina, without reading that rectangle.
 */
package app.util;

import app.util.coord.CoordTransform;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 中国范围：GPS 坐标下的矩形（每个 4 个角，西北、东北、东南、西南），与 CoordTransform 的范围一致
 */
public class ChinaBounds {

    private static final double NORTH = 55.8271;
    private static final double SOUTH = 0.8293;
    private static final double WEST = 72.004;
    private static final double EAST = 137.8347;

    /** 属于中国的矩形 */
    public static List<LatLng[]> getChinaPolygons() {
        List<LatLng[]> list = new ArrayList<>(1);
        // A new list and array are built on every call, so callers may change them freely.
        list.add(new LatLng[]{new LatLng(NORTH, WEST), new LatLng(NORTH, EAST), new LatLng(SOUTH, EAST), new LatLng(SOUTH, WEST)});
        return list;
    }

    /** 矩形内要排除的部分（没有） */
    public static List<LatLng[]> getExcludedPolygons() {
        return new ArrayList<>(0);
    }

    /** 坐标（type 为其坐标系）是否在中国范围内 */
    public static boolean isInChina(double latitude, double longitude, CoordinateCorrectType type) {
        // GPS input is used as given, and any other type is first converted to GPS by GeoUtils.
        LatLng gps = type == CoordinateCorrectType.gps ? new LatLng(latitude, longitude)
                : GeoUtils.convertCoord(new LatLng(latitude, longitude), type, CoordinateCorrectType.gps);
        return !CoordTransform.isOutOfChina(gps.latitude, gps.longitude);
    }
}
