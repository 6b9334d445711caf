/*
 * Describes one map tile source: an id, a cache folder name, a tile size, a visible zoom range, a
 * coordinate correction type, flags, a list of URL templates, and text and line colors. It builds
 * cache-relative tile paths of the form cacheName/z/x/y.png. Coordinate correction is delegated to
 * its CoordinateCorrectType, which is also told whether the source counts as a Google source.
 */
package com.evrorel.map.overlay;

import android.graphics.Color;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.List;

public class TileSource2 {

    /**
     * The priority constants count down from Integer.MAX_VALUE, highest first.
     */
    public static final int PRIORITY_HIGHEST = 0x7fffffff;
    public static final int PRIORITY_HIGH = PRIORITY_HIGHEST - 1;
    public static final int PRIORITY_LOW = PRIORITY_HIGHEST - 2;

    public static final int COLOR_CYAN = Color.parseColor("#ff00ffff");
    public static final int COLOR_BLUE = Color.parseColor("#ff2f31f8");
    public static final int COLOR_ORANGE = Color.parseColor("#fff9af55");
    public static final int COLOR_GREEN = Color.parseColor("#ff1f9c07");

    public int sourceId; // 地图源的id
    public String cacheName = ""; // 缓存的文件夹名称
    private int tileSize = 256;
    public int minZoom = 2, maxZoom = 16; // 显示级别
    private CoordinateCorrectType correctType = CoordinateCorrectType.gps;
    public List<TileUrlTemplate> urlSources;
    public int flags;
    public int textColor = COLOR_CYAN;
    public int lineColor = COLOR_ORANGE;

    public TileSource2(int sourceId, String cacheName, int tileSize, int minZoom, int maxZoom,
                       CoordinateCorrectType correctType, int flags, List<TileUrlTemplate> urlSources,
                       int nameColor, int lineColor) {
        this.sourceId = sourceId;
        this.cacheName = cacheName;
        this.tileSize = tileSize;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.correctType = correctType;
        this.flags = flags;
        this.urlSources = urlSources;
        this.textColor = nameColor;
        this.lineColor = lineColor;
    }

    public int getTileSize() {
        return tileSize;
    }

    public CoordinateCorrectType correctCoordinate(@Nullable LatLng curCoordinate,
                                                   @Nullable CoordinateCorrectType lastCorrectType) {
        // The result depends on the current coordinate, the previous correction type and the
        // source kind.
        return correctType.getRealTileCorrectType(curCoordinate, lastCorrectType, isGoogleSource());
    }

    public String getTileFileName(TileCoord tileCoord) {
        // For example, zoom 12, x 3370, y 1552 gives "12/3370/1552.png"; the extension is png
        // whatever the source.
        return tileCoord.zoomLevel + "/" + tileCoord.x + "/" + tileCoord.y + ".png";
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    public String getCachePath(TileCoord tileCoord) {
        // For example, cacheName "gm" gives "gm/12/3370/1552.png".
        return cacheName + "/" + getTileFileName(tileCoord);
    }

    public boolean isGoogleSource() {
        // Only the first template is checked, against the literal host pattern that still contains
        // the {$s} placeholder; a null or empty list gives false.
        return urlSources != null && urlSources.size() > 0 && urlSources.get(0).urlTemplate.contains("mt{$s}.google.cn");
    }
}
