/*
 * Shows position photos and videos on the map one tile layer per tile. scheduleRefresh passes a
 * task to an ExecuteInterval, and the task runs refreshTiles on a background thread. refreshTiles
 * finds the visible tiles, removes layers for tiles no longer in view, and adds a layer for each
 * new tile whose list PositionPictureCacher returns. onTileLoaded adds tile data that arrives
 * separately. tileLayers, tilePolygons and tileLabels share TileCoord keys; the last two hold red
 * outlines and counts only when AppConfig.debugFlag is set. release cancels refreshes, drops the
 * view and removes every overlay.
 */
package com.pelbevik.evrorel.map.util;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.config.AppConfig;
import app.map.cluster.PositionFileLayer;
import app.map.cluster.BaseSpanLayer;
import app.map.cluster.PositionPictureLargeMarkers;

import android.graphics.Color;
import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ExecuteInterval;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PositionPictureCacher;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 照片、视频在地图上的覆盖物图层
 */
public class PositionPictureOverlay {
    private static final String TAG = "PositionPicture";

    private final HashMap<TileCoord, BaseSpanLayer> tileLayers = new HashMap<>();
    private final HashMap<TileCoord, Polygon> tilePolygons = new HashMap<>();
    private final HashMap<TileCoord, Text> tileLabels = new HashMap<>();
    private ExecuteInterval refreshInterval = new ExecuteInterval(0.5f);
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    refreshTiles();
                }
            });
        }
    };

    private BaseMapView mapView;

    public PositionPictureOverlay(BaseMapView baseMapView){
        this.mapView = baseMapView;
    }

    // 仅在缩放级别>=5且可见瓦片范围小于4x4时才返回需要加载的瓦片
    private HashSet<TileCoord> getVisibleTiles() {
        HashSet<TileCoord> tiles = new HashSet<>();
        int zoomLevel = (int) mapView.getZoomLevel();
        if (zoomLevel >= 5) {
            // The top-left and bottom-right screen corners give the tile range, and min/max keeps
            // the range valid whichever way each axis runs.
            TileCoord coord1 = screenToTile(0, 0, zoomLevel);
            TileCoord coord2 = screenToTile(mapView.getWidth(), mapView.getHeight(), zoomLevel);
            int minX = Math.min(coord1.x, coord2.x);
            int maxX = Math.max(coord1.x, coord2.x);
            int minY = Math.min(coord1.y, coord2.y);
            int maxY = Math.max(coord1.y, coord2.y);
            // Example: x from 10 to 13 (difference 3) gives 4 columns, while x from 10 to 14
            // returns an empty set, so every layer is removed on refresh.
            if ((maxX - minX) < 4 && (maxY - minY) < 4) {
                for (int x = minX; x <= maxX; x++) {
                    for (int y = minY; y <= maxY; y++) {
                        TileCoord tile = new TileCoord(coord1.zoomLevel, x, y);
                        tiles.add(tile);
                        LogUtil.w(TAG, "need load tile : " + tile.toString());
                    }
                }
            }
        }
        return tiles;
    }

    /**
     * Synchronized with onTileLoaded, release and clear, so the three maps are changed by one
     * thread at a time.
     */
    private synchronized void refreshTiles() {
        BaseMapView view = mapView;
        if (view == null || view.isMapLoaded()) {
            return;
        }
        HashSet<TileCoord> tiles = getVisibleTiles();
        // An explicit iterator lets entries be removed during the walk; calling tileLayers.remove
        // inside a for-each would throw ConcurrentModificationException.
        Iterator<Map.Entry<TileCoord, BaseSpanLayer>> it = tileLayers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<TileCoord, BaseSpanLayer> entry = it.next();
            if (!tiles.contains(entry.getKey())) {
                entry.getValue().remove();
                it.remove();
                if (!tilePolygons.isEmpty()) {
                    Polygon polygon = tilePolygons.remove(entry.getKey());
                    if (polygon != null) {
                        polygon.remove();
                    }
                }
                if (!tileLabels.isEmpty()) {
                    Text text = tileLabels.remove(entry.getKey());
                    if (text != null) {
                        text.remove();
                    }
                }
            }
        }
        int zoomLevel = (int) mapView.getZoomLevel();
        for (TileCoord tileCoord : tiles) {
            if (!tileLayers.containsKey(tileCoord)) {
                // A tile with no cached list stays out of tileLayers, so a later refresh asks for
                // it again.
                List<PositionFile> tiledPositions = PositionPictureCacher.getInstace().getCache(mapView, tileCoord);
                if(mapView == null || tiledPositions == null){
                    continue;
                }
                addTile(zoomLevel, tileCoord, tiledPositions);
            }
        }
    }

    /**
     * Not synchronized itself; its only callers here, release and clear, hold the lock.
     */
    private void clearTiles() {
        for (Map.Entry<TileCoord, BaseSpanLayer> entry : tileLayers.entrySet()) {
            entry.getValue().remove();
        }
        tileLayers.clear();
        if (!tilePolygons.isEmpty()) {
            for (Map.Entry<TileCoord, Polygon> entry : tilePolygons.entrySet()) {
                entry.getValue().remove();
            }
            tilePolygons.clear();
        }
        if (!tileLabels.isEmpty()) {
            for (Map.Entry<TileCoord, Text> entry : tileLabels.entrySet()) {
                entry.getValue().remove();
            }
            tileLabels.clear();
        }
    }

    /**
     * Nothing is queued while the map is still changing.
     */
    public void scheduleRefresh() {
        if (mapView.isContinuousChanging()) {
            return;
        }
        refreshInterval.excute(refreshTask);
    }

    /**
     * Cancelling first stops queued refreshes. A null mapView makes later onTileLoaded calls
     * return, and clearTiles then removes the overlays from the map.
     */
    public synchronized void release() {
        refreshInterval.cancel();
        mapView = null;
        clearTiles();
    }

    public synchronized void onTileLoaded(TileCoord tile, List<PositionFile> positionFileList) {
        // A tile that already has a layer is ignored, so repeated deliveries add nothing.
        if (mapView == null || tileLayers.containsKey(tile)) {
            return;
        }
        int zoomLevel = (int) mapView.getZoomLevel();
        // Only a tile one zoom level coarser than the map is taken, and only if its span contains
        // the whole GPS viewport. For example, at map zoom 12 a zoom-11 tile covering the screen
        // is added.
        if (zoomLevel == (tile.zoomLevel + 1)) {
            // This local GeoSpan named mapView shadows the field, so the view is reached through
            // this.mapView.
            GeoSpan mapView = this.mapView.getGpsGeoSpan();
            GeoSpan tileGeo = TileMath.tileSpan(tile.x, tile.y, tile.zoomLevel);
            if (tileGeo.contains(mapView)) {
                addTile(zoomLevel, tile, positionFileList);
            }
        }
    }

    private void addTile(int zoomLevel, TileCoord tile, List<PositionFile> positionFileList) {
        MapOverlay layer;
        // Large markers are used only at zoom 16 or above when that zoom equals the view's tile
        // max zoom. With a max of 18, zoom 18 gets PositionPictureLargeMarkers and zoom 17 gets
        // PositionFileLayer; with a max of 15, PositionFileLayer is always used.
        if(zoomLevel >= 16 && zoomLevel == mapView.getTileMaxZoomLevel()) {
            layer = new PositionPictureLargeMarkers(positionFileList, zoomLevel, tile);
        }else {
            layer = new PositionFileLayer(positionFileList, zoomLevel, tile);
        }
        layer.attachToMapView(mapView);
        ((HashMap) tileLayers).put(tile, layer);
        LogUtil.w(TAG, "added tile : " + tile.toString());
        if(AppConfig.debugFlag) {
            // The tile span is in GPS coordinates, so each corner and the centre are converted to
            // the map's coordinate type before drawing. The label shows how many files the tile
            // holds.
            GeoSpan mapSpan = TileMath.tileSpan(tile.x, tile.y, tile.zoomLevel);
            Polygon polygon = mapView.addPolygon2(new PolygonOptions()
                    .add(GeoUtils.convertCoord(new LatLng(mapSpan.minLat, mapSpan.minLon, false), CoordinateCorrectType.gps, mapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(new LatLng(mapSpan.minLat, mapSpan.maxLon, false), CoordinateCorrectType.gps, mapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(new LatLng(mapSpan.maxLat, mapSpan.maxLon, false), CoordinateCorrectType.gps, mapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(new LatLng(mapSpan.maxLat, mapSpan.minLon, false), CoordinateCorrectType.gps, mapView.getCorrectType(null, null)))
                    .strokeColor(Color.RED)
                    .fillColor(Color.TRANSPARENT)
                    .strokeWidth(DensityUtils.dpToPxInt(1)).zIndex(40.0f));
            tilePolygons.put(tile, polygon);
            LatLng center = GeoUtils.convertCoord(new LatLng((mapSpan.minLat + mapSpan.maxLat) / 2, (mapSpan.minLon + mapSpan.maxLon) / 2, false), CoordinateCorrectType.gps, mapView.getCorrectType(null, null));
            TextOptions textOptions = new TextOptions().fontColor(Color.RED).fontSize(DensityUtils.dpToPxInt(8))
                    .position(center).zIndex(65.0f)
                    .text(positionFileList.size() + "");
            tileLabels.put(tile, mapView.addText2(textOptions));
        }
    }

    private TileCoord screenToTile(float x, float y, int zoomLevel) {
        // The screen point becomes a LatLng, then a Point from TileMath.latLngToPixel for 256-px
        // tiles, which TileMath.wrapTile turns into the returned TileCoord.
        LatLng latLng = mapView.fromScreenPoint(x, y);
        Point pt = TileMath.latLngToPixel(256, latLng.latitude, latLng.longitude, zoomLevel);
        TileCoord tile = TileMath.wrapTile(new TileCoord(zoomLevel, pt.x, pt.y)).tile;
        return tile;
    }

    /**
     * Unlike release, this keeps mapView, so later refreshes can add tiles again.
     */
    public synchronized void clear() {
        clearTiles();
    }
}
