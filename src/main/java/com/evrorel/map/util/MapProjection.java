package com.evrorel.map.util;

import android.graphics.Point;

/**
 * Web Mercator projection of the tiled map: latitude/longitude to pixel coordinates of the whole
 * map at a zoom level (tileSize << zoom pixels wide), origin at the top-left (180°W, 85.05°N).
 */
public class MapProjection {
    public static final double MIN_LATITUDE = -85.05112878;
    public static final double MAX_LATITUDE = 85.05112878;
    public static final double MIN_LONGITUDE = -180;
    public static final double MAX_LONGITUDE = 180;

    private static double clip(double n, double minValue, double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /**
     * Pixel x and y of the point; reuse, when given, is filled and returned instead of a new Point.
     */
    public static Point latLongToPixelXY(int tileSize, double latitude, double longitude, int zoom, Point reuse) {
        int[] xy = latLongToPixelXY(tileSize, latitude, longitude, zoom);
        Point out = reuse == null ? new Point() : reuse;
        out.x = xy[0];
        out.y = xy[1];
        return out;
    }

    /** Pixel x and y of the point, as {x, y}. */
    public static int[] latLongToPixelXY(int tileSize, double latitude, double longitude, int zoom) {
        latitude = clip(latitude, MIN_LATITUDE, MAX_LATITUDE);
        longitude = clip(longitude, MIN_LONGITUDE, MAX_LONGITUDE);

        double x = (longitude + 180) / 360;
        double sinLatitude = Math.sin(latitude * Math.PI / 180);
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);

        long mapSize = (long) tileSize << zoom;
        int px = (int) clip(x * mapSize + 0.5, 0, mapSize - 1);
        int py = (int) clip(y * mapSize + 0.5, 0, mapSize - 1);
        return new int[]{px, py};
    }
}
