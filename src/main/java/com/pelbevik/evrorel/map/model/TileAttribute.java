/*
 * Describes one tile source: its name, tile size, zoom range, coordinate correction type, URL
 * templates and overlay colors. The name plus a tile's zoom, x and y form the relative cache path.
 * The first URL template decides whether the source counts as a Google one, and that result feeds
 * the coordinate correction chosen for a position.
 */
package com.pelbevik.evrorel.map.model;

import android.graphics.Color;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.List;

/**
 * 瓦片属性
 */
public class TileAttribute {

    /**
     * Fixed ids for the built-in AMap layers, counting down from Integer.MAX_VALUE.
     */
    public static final int GaodeNormalId=Integer.MAX_VALUE;//高德地图id
    public static final int GaodeSatelliteId=Integer.MAX_VALUE-1;
    public static final int GaodeNightId=Integer.MAX_VALUE-2;


    public static final int DefaultContourColorLight=Color.parseColor("#ff00ffff");
    public static final int DefaultContourColorDark=Color.parseColor("#ff2f31f8");
    public static final int DefaultTrackNetworkColorLight=Color.parseColor("#fff9af55");
    public static final int DefaultTrackNetworkColorDark=Color.parseColor("#ff1f9c07");

    public int id;
    public String name = "";
    private int tileSize = 256;
    public int minZoom = 2;
    public int maxZoom = 16;
    private CoordinateCorrectType coordinateCorrectType = CoordinateCorrectType.gps;

    public int sourceType;
    public List<TileUrl> tileUrls;
    public int contourColor= DefaultContourColorLight;
    public int trackNetworkColor= DefaultTrackNetworkColorLight;

    public TileAttribute(int id, String name, int tileSize, int minZoom, int maxZoom, CoordinateCorrectType coordinateCorrectType, int sourceType, List<TileUrl> tileUrls, int contourColor,int trackNetworkColor) {
        this.id=id;
        this.name = name;
        this.tileSize = tileSize;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.coordinateCorrectType = coordinateCorrectType;
        this.sourceType = sourceType;
        this.tileUrls = tileUrls;
        this.contourColor=contourColor;
        this.trackNetworkColor=trackNetworkColor;
    }

    public CoordinateCorrectType getCoordinateCorrectType(@Nullable LatLng latLng, @Nullable CoordinateCorrectType earthType) {
        // Delegates to the stored type, passing the position, the earth type and the Google check;
        // both arguments may be null.
        return coordinateCorrectType.getRealTileCorrectType(latLng, earthType, isGoogleTileSource());
    }

    public String getTileRelativeEndFilenameString(final MapTile aTile) {
        return aTile.zoomLevel + "/"
                + aTile.x + "/" + aTile.y + ".png";
    }

    public String getTileRelativeFilenameString(final MapTile aTile) {
        // Zoom 12, x 3370, y 1552 gives "12/3370/1552.png"; with name "topo" the full path is
        // "topo/12/3370/1552.png".
        return  name + "/"
                + getTileRelativeEndFilenameString(aTile);
    }

    public int getTileSize() {
        return tileSize;
    }

    public boolean isGoogleTileSource() {
        // Checks only the first template; a null or empty list means the source is not Google.
        return tileUrls != null && tileUrls.size() > 0 && tileUrls.get(0).url.contains("mt{$s}.google.cn");
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }
}
