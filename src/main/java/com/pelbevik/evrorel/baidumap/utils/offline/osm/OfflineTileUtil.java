/*
 * Static helpers for offline tile downloads. They turn track points into Baidu LatLng values,
 * count or list the tiles covering a bounding box through TileUtil, collect the distinct tiles a
 * track crosses, and estimate the download size. getTrackMapTiles converts Baidu LatLng into AMap
 * LatLng because TileUtil.getDistinctTileSet takes that type.
 */
package com.pelbevik.evrorel.baidumap.utils.offline.osm;

import com.baidu.mapapi.model.LatLng;
import com.evrorel.map.overlay.TileCoord;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.file.TileSizeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 离线下载（OsmOfflineTask）的瓦片计算：区域或轨迹经过的瓦片、瓦片数和预计下载大小。瓦片计算同 map/util/TileUtil。
 */
public class OfflineTileUtil {

    /**
     * A null list gives an empty result, and latitude goes first in LatLng.
     */
    public static List<LatLng> toLatLngs(List<TrackPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (TrackPoint point : points) {
                latLngs.add(new LatLng(point.latitude, point.longitude));
            }
        }
        return latLngs;
    }

    /**
     * 预计下载大小（字节）：有该图源单张瓦片大小的记录时按记录算，否则按瓦片尺寸估算（同 TileUtil.estimateTileSize 的估算值）。
     */
    public static long getExpectDownloadSize(String tileSourceName, int tileNum, int tileSize) {
        long oneTileSize = TileSizeCache.getOneTileSize(tileSourceName);
        if (oneTileSize > 0) {
            // A cached per-tile size takes priority, e.g. 100 tiles at 20000 bytes each give
            // 2,000,000 bytes.
            return (long) tileNum * oneTileSize;
        }
        // Without a cached size, a 256-pixel tile counts as 8 KB, so 100 tiles give 16 * 1024 *
        // 100 / 2 = 819,200 bytes.
        if (tileSize == 256) {
            return 16L * 1024 * tileNum / 2;
        } else if (tileSize == 512) {
            return 50L * 1024 * tileNum / 2;
        }
        // Other sizes assume an eighth of a byte per pixel, e.g. a 128-pixel tile gives 128 * 128
        // / 4 / 2 = 2048 bytes.
        return (long) tileSize * tileSize * tileNum / 4 / 2;
    }

    public static int getExpectTileNum(List<Integer> zooms, double latNorth, double latSouth, double lonEast, double lonWest) {
        return TileUtil.countTilesInBounds(zooms, latNorth, latSouth, lonEast, lonWest);
    }

    public static List<TileCoord> getExpectMapTiles(List<Integer> zooms, double latNorth, double latSouth, double lonEast, double lonWest) {
        return TileUtil.getTilesInBounds(zooms, 0, latNorth, latSouth, lonEast, lonWest);
    }

    public static Set<TileCoord> getTrackMapTiles(List<Integer> zooms, List<LatLng> trackPoints, TileSource tileSource) {
        // Each Baidu point is copied into an AMap point with the same coordinates, and a null list
        // gives an empty input. The result is a set, so a tile crossed by several points appears
        // once.
        List<com.amap.api.maps.model.LatLng> points = new ArrayList<>();
        if (trackPoints != null) {
            for (LatLng latLng : trackPoints) {
                points.add(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
            }
        }
        return TileUtil.getDistinctTileSet(zooms, points, tileSource);
    }
}
