/*
 * Tile math for offline maps: converts coordinates to Web Mercator tile indices, counts or lists
 * the tiles that track points or a bounding box cover, inserts extra points along a track, and
 * estimates download size. The overlap test between a tile or rectangle and a track polygon checks
 * three things in turn: whether the quad's centre lies inside the polygon, whether any quad edge
 * crosses a track segment, and whether any track point lies inside the quad. Those geometry
 * helpers work on LatLngE6 values built as (longitude, latitude) in degrees and read back scaled
 * by 1e6. Track PointD values use x for longitude and y for latitude.
 */
package com.pelbevik.evrorel.map.util;

import android.graphics.Point;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.model.OfflineTaskTile;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.TileSizeCache;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileMath;
import com.evrorel.model.PointD;

import app.util.GeoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

public class TileUtil {

    /**
     * Standard slippy-map conversion. For example, lat 0, lng 0 at zoom 1 gives x = floor(0.5 * 2)
     * = 1 and y = floor((1 - ln(1) / π) / 2 * 2) = 1, so the tile is (1, 1, 1).
     */
    public static TileCoord latLngToTile(final double latitude,
                                         final double longitude, final int zoom) {
        final double n = latitude * Math.PI / 180.0;
        // This is the number of tiles along each axis, 2^zoom. The int shift only holds for zoom 0
        // to 30.
        final double zoomLevel = 1 << zoom;
        final int x = (int) Math.floor(((longitude + 180.0) / 360.0) * zoomLevel);

        // Mercator y grows southward, so northern points get smaller tile rows.
        final int y = (int) Math.floor(((1.0 - Math.log(Math.tan(n) + 1.0 / Math.cos(n)) / Math.PI) / 2.0)
                * zoomLevel);
        return new TileCoord(zoom, x, y);
    }

    /**
     * Each point is converted at every zoom level and put in a set, so a tile reached by several
     * points or levels is counted once, as judged by TileCoord equality.
     */
    public static int countDistinctTiles(List<Integer> statisticZoomLevels, List<LatLng> trackPoints, TileSource tileSource) {
        Set<TileCoord> tileSet = new HashSet<>();
        for (Integer zoomLevel : statisticZoomLevels) {
            for (LatLng trackPoint : trackPoints) {
                LatLng coord = trackPoint;
                if (tileSource != null) {
                    // When a tile source is given, GPS coordinates are first converted into that
                    // source's map coordinate system, so the tiles match its grid.
                    coord = tileSource.gpsToMapPoint(trackPoint);
                }
                TileCoord tile = latLngToTile(coord.latitude, coord.longitude, zoomLevel);
                tileSet.add(tile);
            }
        }
        return tileSet.size();
    }

    /**
     * 通过经纬度矩形范围计算该范围内瓦片的个数
     *
     * @param statisticZoomLevels 级别
     * @param lat1                左上角纬度
     * @param lat2                右下角纬度
     * @param lng2                右下角经度
     * @param lng1                左上角经度
     * @return 所有级别瓦片的个数
     */
    public static int countTilesInBounds(List<Integer> statisticZoomLevels, double lat1, double lat2, double lng2, double lng1) {
        int tileCount = 0;
        for (Integer zoomLevel : statisticZoomLevels) {
            //左上角瓦片坐标
            TileCoord tile1 = latLngToTile(lat1, lng1, zoomLevel);
            //右下角瓦片坐标
            TileCoord tile2 = latLngToTile(lat2, lng2, zoomLevel);
            // lat1/lng1 must be the north-west corner so that both differences are non-negative.
            // For example, corners on tiles (10, 20) and (12, 21) give (12 - 10 + 1) * (21 - 20 +
            // 1) = 6 tiles.
            tileCount += (tile2.x - tile1.x + 1) * (tile2.y - tile1.y + 1);
        }
        return tileCount;
    }

    /**
     * 判断四边形的四条边是否与轨迹线段相交
     */
    private static boolean quadEdgesCrossTrack(LatLngE6 startE6, LatLngE6 leftBottomE6, LatLngE6 endE6, LatLngE6 rightTopE6, List<PointD> trackPoints) {
        // The corners run around the quad (top-left, bottom-left, bottom-right, top-right), so
        // consecutive pairs plus the pair 3→0 form its four sides.
        List<LatLngE6> corners = Arrays.asList(startE6, leftBottomE6, endE6, rightTopE6);
        boolean isIntersect = false;
        for (int i = 0; i < trackPoints.size(); i++) {
            // For the last index the segment tested is last point → first point, which closes the
            // track into a polygon. An empty list returns false, and a single point gives a
            // zero-length segment.
            if (i == trackPoints.size() - 1) {
                for (int m = 0; m < 4; m++) {
                    // Side 3 wraps back to corner 0, because corner m + 1 would run past the list.
                    if (m == 3) {
                        LatLngE6 s11 = new LatLngE6(trackPoints.get(trackPoints.size() - 1).x, trackPoints.get(trackPoints.size() - 1).y);
                        LatLngE6 s12 = new LatLngE6(trackPoints.get(0).x, trackPoints.get(0).y);
                        isIntersect = segmentsIntersect(s11, s12, corners.get(3), corners.get(0));
                        if (isIntersect) {
                            return isIntersect;
                        }
                    } else {
                        LatLngE6 s11 = new LatLngE6(trackPoints.get(trackPoints.size() - 1).x, trackPoints.get(trackPoints.size() - 1).y);
                        LatLngE6 s12 = new LatLngE6(trackPoints.get(0).x, trackPoints.get(0).y);
                        isIntersect = segmentsIntersect(s11, s12, corners.get(m), corners.get(m + 1));
                        if (isIntersect) {
                            return isIntersect;
                        }
                    }
                }
            } else {
                for (int n = 0; n < 4; n++) {
                    if (n == 3) {
                        LatLngE6 s11 = new LatLngE6(trackPoints.get(i).x, trackPoints.get(i).y);
                        LatLngE6 s12 = new LatLngE6(trackPoints.get(i + 1).x, trackPoints.get(i + 1).y);
                        isIntersect = segmentsIntersect(s11, s12, corners.get(3), corners.get(0));
                        if (isIntersect) {
                            return isIntersect;
                        }
                    } else {
                        LatLngE6 s11 = new LatLngE6(trackPoints.get(i).x, trackPoints.get(i).y);
                        LatLngE6 s12 = new LatLngE6(trackPoints.get(i + 1).x, trackPoints.get(i + 1).y);
                        isIntersect = segmentsIntersect(s11, s12, corners.get(n), corners.get(n + 1));
                        if (isIntersect) {
                            return isIntersect;
                        }
                    }
                }
            }
        }

        return isIntersect;
    }

    /**
     * Estimates total bytes for sumTileCount tiles on a background thread, then reports through
     * the callback. It tries, in order: a cached per-tile size, the average tile size of an
     * existing MBTiles file, the size of one sample tile, and finally a fixed guess based on
     * tileSize.
     */
    public static void estimateTileSize(final String name, final int sumTileCount, final int tileSize, final OnResultTListener<Long> callback) {
        BoltsUtil.excuteInBackground(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                try {
                    // A cached per-tile size above zero ends the search right away. The int count
                    // is multiplied by a long, so the product does not overflow int.
                    long oneTileSize = TileSizeCache.getOneTileSize(name);
                    if (oneTileSize > 0)
                        return sumTileCount * oneTileSize;

                    //Mbtiles
                    File file = new File(FilePaths.getMbtilesFilePath(name));
                    // Only MBTiles files larger than 1024 bytes are used. Read errors are printed
                    // and the code falls through to the next source.
                    if (file.exists() && file.length() > 1024) {
                        com.myroutes.mbtiles4j.TileReader db = null;
                        try {
                            db = new com.myroutes.mbtiles4j.TileReader(file);
                            int count = db.getTileCount();
                            if (count > 0) {
                                // Average bytes per stored tile. For example, a 10,485,760-byte
                                // file with 1000 tiles gives 10485, and the estimate is recorded
                                // in TileSizeCache under this name.
                                int expectOneTileSize = (int) (file.length() / count);
                                long expectTileSize = sumTileCount * (long) expectOneTileSize;
                                TileSizeCache.updateTileStats(new OfflineTask(name, 1, expectOneTileSize));
                                LogUtil.e(TileUtil.class, "getExpectTileSize  expectOneTileSize : " + expectOneTileSize);
                                return expectTileSize;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (db != null) {
                                db.close();
                            }
                        }
                    }
                    TileSource tileSource = TileSourceDB.getInstace().queryByName(name);
                    if (tileSource != null) {
                        // One fixed tile coordinate serves as the sample. Its size is used for
                        // every tile of this source.
                        TileCoord tc = new TileCoord(14, 13377, 7138);
                        File dir = new File(FilePaths.getTileCacheDir());

                        String cacheTilePath = dir.getAbsolutePath()
                                + File.separator + tc.zoomLevel
                                + File.separator + tc.x
                                + File.separator + tc.y + ".png.tile";
                        File tempTileFile = new File(cacheTilePath);
                        FilePaths.ensureFolderExists(tempTileFile.getParent());
                        //瓦片已经存在了
                        if (tempTileFile.exists()) {
                            // An already cached sample tile is measured without a download and
                            // left on disk.
                            return sumTileCount * tempTileFile.length();
                        }
                        boolean isSuccess = OkHttpUtil.downloadFileByUrlSync(null,
                                tileSource.getTileUrls().get(0).getTileUrl(tc),
                                tempTileFile, null, null);
                        //瓦片下载成功
                        if (isSuccess) {
                            if (tempTileFile.length() > 0) {
                                long expectTileSize = sumTileCount * tempTileFile.length();
                                try {
                                    // After a successful, non-empty download the whole tile cache
                                    // directory is removed, not just the sample file. A successful
                                    // download of zero length skips this and falls through to the
                                    // fixed guess.
                                    FileUtils.deleteDirectory(dir);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return expectTileSize;
                            }
                        } else {
                            try {
                                FileUtils.deleteDirectory(dir);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Fixed guesses per tile: 256 px gives 8 KiB (16 KiB / 2) and 512 px gives 25
                    // KiB. Any other size gives tileSize² / 8 bytes, for example 128 px → 2048
                    // bytes.
                    if (tileSize == 256) {
                        return 16L * 1024 * sumTileCount / 2;
                    } else if (tileSize == 512) {
                        return 50L * 1024 * sumTileCount / 2;
                    }
                    return (long) tileSize * tileSize * sumTileCount / 4 / 2;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }, new Continuation<Long, Object>() {
            @Override
            public Object then(Task<Long> task) throws Exception {
                if (callback != null) {
                    // The callback always gets status 0 and an empty message. The estimate is
                    // passed as the task result.
                    callback.onResponse((short) 0, 0, "", task.getResult());
                }
                return null;
            }
        });
    }

    /**
     * Lists each (zoom, x, y) in the inclusive tile range between the north-west (lat1, lng1) and
     * south-east (lat2, lng2) corners, level by level.
     */
    public static List<TileCoord> getTilesInBounds(List<Integer> statisticZoomLevels, int mapType, double lat1, double lat2, double lng2, double lng1) {
        try {
            List<TileCoord> tiles = new ArrayList<>();
            for (Integer zoomLevel : statisticZoomLevels) {
                //左上角瓦片坐标
                TileCoord tile1 = latLngToTile(lat1, lng1, zoomLevel);
                //右下角瓦片坐标
                TileCoord tile2 = latLngToTile(lat2, lng2, zoomLevel);
                int count = 0;
                for (int x = tile1.x; x <= tile2.x; x++) {
                    for (int y = tile1.y; y <= tile2.y; y++) {
                        tiles.add(new TileCoord(zoomLevel, x, y));
                        count++;
                    }
                }
                // If the corners produce an empty range, at least the tile holding (lat1, lng1) is
                // added. It is computed with TileMath for the given mapType rather than with
                // latLngToTile.
                if (count == 0) {//增强容错性
                    Point point = TileMath.latLngToPixel(mapType,lat1, lng1, zoomLevel, null);
                    point = TileMath.pixelToTile(mapType,point.x, point.y, null);
                    tiles.add(new TileCoord(zoomLevel, point.x, point.y));
                }
            }
            return tiles;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the list gives null instead of a partial list.
            return null;
        }

    }

    /**
     * Same as countDistinctTiles, for a single zoom level.
     */
    public static int countDistinctTilesAtZoom(int statisticZoomLevel, List<LatLng> trackPoints, TileSource tileSource) {
        Set<TileCoord> tileSet = new HashSet<>();
        for (LatLng trackPoint : trackPoints) {
            LatLng coord = trackPoint;
            if (tileSource != null) {
                coord = tileSource.gpsToMapPoint(trackPoint);
            }
            TileCoord tile = latLngToTile(coord.latitude, coord.longitude, statisticZoomLevel);
            tileSet.add(tile);
        }
        return tileSet.size();
    }

    /**
     * Returns the set itself, so callers get the distinct tiles and not just their count.
     */
    public static Set<TileCoord> getDistinctTileSet(List<Integer> statisticZoomLevels, List<LatLng> trackPoints, TileSource tileSource) {
        Set<TileCoord> tileSet = new HashSet<>();
        for (Integer zoomLevel : statisticZoomLevels) {
            for (LatLng trackPoint : trackPoints) {
                LatLng coord = trackPoint;
                if (tileSource != null) {
                    coord = tileSource.gpsToMapPoint(trackPoint);
                }
                TileCoord tile = latLngToTile(coord.latitude, coord.longitude, zoomLevel);
                tileSet.add(tile);
            }
        }
        return tileSet;
    }

    /**
     * 插值轨迹点
     *
     * @param trackPoints 轨迹点
     * @return 插入点后的轨迹点集合
     */
    public static List<LatLng> interpolateTrack(List<LineLatlng> trackPoints) {
        // Null or empty input gives null, not an empty list.
        if (trackPoints == null || trackPoints.isEmpty()) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        // The walk goes from the last point to the first, so the result is in reverse of the input
        // order.
        LatLng last = trackPoints.get(trackPoints.size() - 1).gpsLatlng;
        // These are the degrees of latitude and longitude in 50 m, worked out once at the final
        // point's latitude and used for the whole track.
        double sy = 1.0 * GeoUtils.latDegreePerMeter(last) * 50;
        double sx = 1.0 * GeoUtils.lngDegreePerMeter(last) * 50;
        points.add(last);
        for (int i = trackPoints.size() - 2; i >= 0; i--) {
            LatLng point = trackPoints.get(i).gpsLatlng;
            // A point within 50 m on both axes of the previous one is added as is, without
            // measuring distance.
            if (Math.abs(point.latitude - last.latitude) < sy && Math.abs(point.longitude - last.longitude) < sx) {
                last = point;
                points.add(point);
                continue;
            }
            double distBetweenPrePoint = GeoUtils.distanceBetween(last, point);
            // Gaps over 80 m are filled at about 50 m spacing. For example, 230 m gives num = 4,
            // and points at 1/4, 2/4 and 3/4 of the way are inserted. Gaps up to 80 m get no extra
            // points.
            if (distBetweenPrePoint > 80) {
                int num = (int) (distBetweenPrePoint / 50);
                double latStep = (point.latitude - last.latitude) / num;
                double lngStep = (point.longitude - last.longitude) / num;
                for (int j = 1; j < num; j++) {
                    LatLng temp = new LatLng(last.latitude + j * latStep, last.longitude + j * lngStep, false);
                    points.add(temp);
                }
            }
            last = point;
            points.add(last);
        }
        return points;
    }

    /**
     * 判断四边形与轨迹点是否相交
     */
    public static boolean tileIntersectsTrack(OfflineTaskTile tile, int tileSourceType, List<PointD> trackPointList) {
        /**
         *    (startX, startY)*********
         *     *                       *
         *     *                       *
         *     *                       *
         *     *                       *
         *     *                       *
         *     *                       *
         *     *                       *
         *     *             (endX,endY)
         */
        Point point = TileMath.tileToPixel(tileSourceType,tile.getX(), tile.getY(), null);
        // The tile's top-left pixel is converted to lat/lng. The top-left of tile (x + 1, y + 1)
        // is the bottom-right corner of this tile.
        LatLng latLng = TileMath.pixelToLatLng(tileSourceType,point.x, point.y, tile.getZoomLevel());
        // LatLngE6 takes longitude first, matching the PointD x = longitude, y = latitude layout
        // of the track.
        LatLngE6 startE6 = new LatLngE6(latLng.longitude, latLng.latitude);
        point = TileMath.tileToPixel(tileSourceType,tile.getX() + 1, tile.getY() + 1, null);
        latLng = TileMath.pixelToLatLng(tileSourceType,point.x, point.y, tile.getZoomLevel());
        LatLngE6 endE6 = new LatLngE6(latLng.longitude, latLng.latitude);
        // The E6 values are divided back into degrees to build the other two corners from the
        // top-left and bottom-right.
        LatLngE6 leftBottomE6 = new LatLngE6(startE6.lonE6 / 1e6, endE6.latE6 / 1e6);
        LatLngE6 rightTopE6 = new LatLngE6(endE6.lonE6 / 1e6, startE6.latE6 / 1e6);

        //1)判断四边形中心点是否在轨迹多边形内
        LatLngE6 ret = new LatLngE6((startE6.lonE6 + endE6.lonE6) / 2e6, (startE6.latE6 + endE6.latE6) / 2e6);
        // Each test catches a case the others miss. A tile wholly inside the track polygon is
        // found by its centre, partial overlap by edge crossings, and a track wholly inside the
        // tile by its points. The first true result returns.
        boolean isIntersect = isPointInPolygon(trackPointList, ret);
        if (isIntersect) {
            return isIntersect;
        }

        //2)判断四边形的四条边是否与线段相交
        isIntersect = quadEdgesCrossTrack(startE6, leftBottomE6, endE6, rightTopE6, trackPointList);
        if (isIntersect) {
            return isIntersect;
        }

        //3)判断轨迹点是否在四边形中
        return anyTrackPointInQuad(startE6, leftBottomE6, endE6, rightTopE6, trackPointList);
    }

    /**
     * The arguments come in the order startLng, endLat, startLat, endLng, with start as the
     * top-left corner and end as the bottom-right.
     */
    public static boolean rectIntersectsTrack(double startLng, double endLat, double startLat, double endLng, List<PointD> trackPointList) {
        LatLngE6 startE6 = new LatLngE6(startLng, startLat);
        LatLngE6 endE6 = new LatLngE6(endLng, endLat);
        LatLngE6 leftBottomE6 = new LatLngE6(startLng, endLat);
        LatLngE6 rightTopE6 = new LatLngE6(endLng, startLat);

        //1)判断四边形中心点是否在轨迹多边形内
        LatLngE6 ret = new LatLngE6((startE6.lonE6 + endE6.lonE6) / 2e6, (startE6.latE6 + endE6.latE6) / 2e6);
        boolean isIntersect = isPointInPolygon(trackPointList, ret);
        if (isIntersect) {
            return isIntersect;
        }

        //2)判断四边形的四条边是否与线段相交
        isIntersect = quadEdgesCrossTrack(startE6, leftBottomE6, endE6, rightTopE6, trackPointList);
        if (isIntersect) {
            return isIntersect;
        }

        //3)判断轨迹点是否在四边形中
        return anyTrackPointInQuad(startE6, leftBottomE6, endE6, rightTopE6, trackPointList);
    }

    /**
     * 判断是否有轨迹点在四边形中
     */
    private static boolean anyTrackPointInQuad(LatLngE6 startE6, LatLngE6 leftBottomE6, LatLngE6 endE6, LatLngE6 rightTopE6, List<PointD> trackPointList) {
        boolean isIntersect2 = false;
        for (int i = 0; i < trackPointList.size(); i++) {
            long rs0, rs1;
            rs0 = crossProduct(new LatLngE6(trackPointList.get(i).x, trackPointList.get(i).y), startE6, leftBottomE6);
            rs1 = crossProduct(new LatLngE6(trackPointList.get(i).x, trackPointList.get(i).y), rightTopE6, endE6);
            // The left side (start→bottom-left) and right side (top-right→bottom-right) point the
            // same way, so a point between them gives cross products of opposite sign or zero.
            if (Long.signum(rs0) * Long.signum(rs1) <= 0) {
                // The same test on the top and bottom sides. A point passing both tests lies
                // inside the quad or on its border.
                rs0 = crossProduct(new LatLngE6(trackPointList.get(i).x, trackPointList.get(i).y), rightTopE6, startE6);
                rs1 = crossProduct(new LatLngE6(trackPointList.get(i).x, trackPointList.get(i).y), endE6, leftBottomE6);
                isIntersect2 = Long.signum(rs0) * Long.signum(rs1) <= 0;
                if (isIntersect2) {
                    return isIntersect2;
                }
            }
        }
        return isIntersect2;
    }

    /**
     * 射线法判断点是否在轨迹多边形内
     *
     * @param poly  轨迹点列表
     * @param point 四边形中心点
     * @return 是否在多边形内
     */
    private static boolean isPointInPolygon(List<PointD> poly, LatLngE6 point) {
        boolean isInside = false;
        // j trails i and starts at the last index, so the closing edge last→first is also tested.
        // An empty polygon gives false.
        for (int i = 0, size = poly.size(), j = size - 1; i < poly.size(); j = i, i++) {
            PointD jPoint = poly.get(j);
            PointD iPoint = poly.get(i);
            // The edge must straddle the point's latitude. One end is strictly below and the other
            // at or above, so a shared vertex is not counted twice. At least one end must also lie
            // at or west of the point.
            if (((iPoint.y * 1E6 < point.latE6 && jPoint.y * 1E6 >= point.latE6) ||
                    (jPoint.y * 1E6 < point.latE6 && iPoint.y * 1E6 >= point.latE6)) &&
                    (iPoint.x * 1E6 <= point.lonE6 || jPoint.x * 1E6 <= point.lonE6)) {
                // This is the longitude where the edge crosses the point's latitude. Each crossing
                // west of the point flips the result, so an odd count means inside. The straddle
                // check keeps the divisor non-zero.
                isInside ^= (iPoint.x * 1E6 + (point.latE6 - iPoint.y * 1E6) / (jPoint.y * 1E6 - iPoint.y * 1E6) * (jPoint.x * 1E6 - iPoint.x * 1E6) < point.lonE6);
            }
        }
        return isInside;
    }

    /**
     * 计算 (p1 - p3) 与 (p2 - p3) 的叉积
     */
    private static long crossProduct(LatLngE6 p1, LatLngE6 p2, LatLngE6 p3) {
        // The result is positive, negative or zero depending on which side of the line p3→p2 the
        // point p1 lies, in (lat, lon) axes.
        return (p1.latE6 - p3.latE6) * (p2.lonE6 - p3.lonE6) - (p2.latE6 - p3.latE6) * (p1.lonE6 - p3.lonE6);
    }

    /**
     * 判断两条线段是否相交
     *
     * @param p1 第一条线段上的点1
     * @param p2 第一条线段上的点2
     * @param p3 第二条线段上的点1
     * @param p4 第二条线段上的点2
     * @return 是否相交
     */
    public static boolean segmentsIntersect(LatLngE6 p1, LatLngE6 p2, LatLngE6 p3, LatLngE6 p4) {
        // Bounding-box rejection: the segments cannot meet if their lat or lon extents do not
        // overlap.
        if (Math.max(p1.latE6, p2.latE6) < Math.min(p3.latE6, p4.latE6)) {
            return false;
        }
        if (Math.max(p1.lonE6, p2.lonE6) < Math.min(p3.lonE6, p4.lonE6)) {
            return false;
        }
        if (Math.max(p3.latE6, p4.latE6) < Math.min(p1.latE6, p2.latE6)) {
            return false;
        }
        if (Math.max(p3.lonE6, p4.lonE6) < Math.min(p1.lonE6, p2.lonE6)) {
            return false;
        }

        // A negative product means p3 and p4 lie strictly on the same side of line p1–p2, so the
        // segments cannot cross. The second test does the same for p1 and p2 against line p3–p4.
        if (Long.signum(crossProduct(p3, p2, p1)) * Long.signum(crossProduct(p2, p4, p1)) < 0) return
                false;

        if (Long.signum(crossProduct(p1, p4, p3)) * Long.signum(crossProduct(p4, p2, p3)) < 0) return
                false;

        // Touching at an end point or collinear overlap gives zero cross products, so these cases
        // count as intersecting.
        return true;
    }
}
