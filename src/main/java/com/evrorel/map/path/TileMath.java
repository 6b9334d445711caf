package com.evrorel.map.path;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.evrorel.map.overlay.TileCoord;
import com.pelbevik.evrorel.map.model.TileUrl;
import com.pelbevik.evrorel.tools.model.GeoSpan;

/**
 * Web Mercator tile arithmetic. A world of 2^zoom by 2^zoom tiles of tileSize pixels; pixel and
 * tile y grow southward. Methods taking a Point fill it when given, else return a new one.
 */
public class TileMath {
    /** Latitude limit of the square Mercator world. */
    private static final double MAX_LAT = 85.05112877980659;

    /** A tile's parent one zoom level up, and the quadrant the tile fills in it. */
    public static class ParentTile {
        public final TileCoord tile;
        /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
        public final int index;

        ParentTile(TileCoord tile, int index) {
            this.tile = tile;
            this.index = index;
        }
    }

    /** A tile found from world pixel coordinates. */
    public static class WrappedTile {
        public final TileCoord tile;

        WrappedTile(TileCoord tile) {
            this.tile = tile;
        }
    }

    private static Point point(Point reuse, int x, int y) {
        if (reuse == null) {
            return new Point(x, y);
        }
        reuse.set(x, y);
        return reuse;
    }

    private static double worldSize(int tileSize, int zoom) {
        return (double) tileSize * (1L << zoom);
    }

    public static Point latLngToPixel(int tileSize, double latitude, double longitude, int zoom, Point reuse) {
        double size = worldSize(tileSize, zoom);
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double sinLat = Math.sin(Math.toRadians(lat));
        double x = (longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size;
        return point(reuse, (int) Math.floor(x), (int) Math.floor(y));
    }

    public static Point latLngToPixel(int tileSize, double latitude, double longitude, int zoom) {
        return latLngToPixel(tileSize, latitude, longitude, zoom, null);
    }

    public static Point toPixel(int tileSize, double latitude, double longitude, int zoom, Point reuse) {
        return latLngToPixel(tileSize, latitude, longitude, zoom, reuse);
    }

    public static Point latLngToPoint(int tileSize, double latitude, double longitude, int zoom, Point reuse) {
        return latLngToPixel(tileSize, latitude, longitude, zoom, reuse);
    }

    /** The tile (column, row) holding the position. */
    public static Point latLngToPoint(int tileSize, double latitude, double longitude, int zoom) {
        Point pixel = latLngToPixel(tileSize, latitude, longitude, zoom, null);
        return pixelToTile(tileSize, pixel.x, pixel.y, pixel);
    }

    public static TileCoord latLngToTile(int tileSize, double latitude, double longitude, int zoom) {
        Point tile = latLngToPoint(tileSize, latitude, longitude, zoom);
        return new TileCoord(zoom, tile.x, tile.y);
    }

    /** A key shared by all positions in one tile at the given zoom. */
    public static Object getTileKey(int tileSize, double latitude, double longitude, int zoom) {
        return latLngToTile(tileSize, latitude, longitude, zoom);
    }

    public static LatLng pixelToLatLng(int tileSize, int pixelX, int pixelY, int zoom) {
        double size = worldSize(tileSize, zoom);
        double longitude = pixelX / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * pixelY / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude, false);
    }

    public static LatLng fromPixel(int tileSize, int pixelX, int pixelY, int zoom) {
        return pixelToLatLng(tileSize, pixelX, pixelY, zoom);
    }

    public static Point pixelToTile(int tileSize, int pixelX, int pixelY, Point reuse) {
        return point(reuse, Math.floorDiv(pixelX, tileSize), Math.floorDiv(pixelY, tileSize));
    }

    /** The pixel of the tile's top-left corner. */
    public static Point tileToPixel(int tileSize, int tileX, int tileY, Point reuse) {
        return point(reuse, tileX * tileSize, tileY * tileSize);
    }

    public static Point tileToPoint(int tileSize, int tileX, int tileY, Point reuse) {
        return tileToPixel(tileSize, tileX, tileY, reuse);
    }

    /** Pixel coordinates (in a TileCoord) to the tile holding them, the column wrapped around the world. */
    public static WrappedTile wrapTile(TileCoord pixel) {
        int tiles = 1 << pixel.zoomLevel;
        Point tile = pixelToTile(256, pixel.x, pixel.y, null);
        int y = Math.max(0, Math.min(tiles - 1, tile.y));
        return new WrappedTile(new TileCoord(pixel.zoomLevel, Math.floorMod(tile.x, tiles), y));
    }

    public static LatLngBounds tileBounds(int tileX, int tileY, int zoom) {
        GeoSpan span = tileSpan(tileX, tileY, zoom);
        return new LatLngBounds(new LatLng(span.minLat, span.minLon, false), new LatLng(span.maxLat, span.maxLon, false));
    }

    public static LatLngBounds getTileBounds(int tileX, int tileY, int zoom) {
        return tileBounds(tileX, tileY, zoom);
    }

    public static GeoSpan tileSpan(int tileX, int tileY, int zoom) {
        LatLng northWest = pixelToLatLng(1, tileX, tileY, zoom);
        LatLng southEast = pixelToLatLng(1, tileX + 1, tileY + 1, zoom);
        return new GeoSpan(northWest.longitude, northWest.latitude, southEast.longitude, southEast.latitude);
    }

    public static GeoSpan tileToSpan(int tileX, int tileY, int zoom) {
        return tileSpan(tileX, tileY, zoom);
    }

    public static GeoSpan getTileSpan(int tileX, int tileY, int zoom) {
        return tileSpan(tileX, tileY, zoom);
    }

    public static ParentTile parentTile(TileCoord tile) {
        int index = (tile.x & 1) + 2 * (tile.y & 1);
        return new ParentTile(new TileCoord(tile.zoomLevel - 1, tile.x >> 1, tile.y >> 1), index);
    }

    /** The quadkey: one digit per zoom level, 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    public static String tileCode(int tileX, int tileY, int zoom) {
        return TileUrl.quadTree(zoom, tileX, tileY);
    }

    /** The tile (column, row) of a quadkey; its zoom is the code's length. */
    public static Point tilePoint(String code, Point reuse) {
        int x = 0;
        int y = 0;
        for (int i = 0; i < code.length(); i++) {
            int digit = code.charAt(i) - '0';
            x = (x << 1) | (digit & 1);
            y = (y << 1) | (digit >> 1);
        }
        return point(reuse, x, y);
    }
}
