/*
 * Shows contour tile layers built from shapefile entries on a BaseMapView and keeps them in a map
 * keyed by ShpAndLatlng. Debug outlines for the same keys are kept in a second map. addLayer
 * creates and attaches a layer, then trims the set to six by evicting the entry farthest from the
 * map center, so the layer just added can itself be dropped. Color, pause, alpha, clear and
 * removal by file are handed to mapView.runOrQueue, while addLayer, update and the lookups read
 * and change the maps on the calling thread with no locking.
 */
package com.pelbevik.evrorel.map.util;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.config.AppConfig;
import app.map.contour.ContourTileLayer;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.ShpAndLatlng;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shp图层管理器
 */
public class ShpLayerManager {

    /**
     * When null, addLayer returns false and the runOrQueue-based methods do nothing.
     */
    private BaseMapView mapView;
    /**
     * A layer and its debug border share the same key, so every removal path detaches both.
     */
    private final HashMap<ShpAndLatlng, ContourTileLayer> layers = new HashMap<>();
    /**
     * Filled only while AppConfig.debugFlag is set, so it can hold fewer keys than layers.
     */
    private final HashMap<ShpAndLatlng, GraphicLine> borders = new HashMap<>();

    public ShpLayerManager(BaseMapView mapView) {
        this.mapView = mapView;
    }

    private void removeBorder(ShpAndLatlng andLatlng) {
        // The check makes the call harmless for keys that never got a border, for example when
        // debugging is off.
        if (borders.containsKey(andLatlng)) {
            borders.get(andLatlng).remove();
            borders.remove(andLatlng);
        }
    }

    private int getContourColor() {
        // Falls back to the light default color when there is no map view or no tile attribute.
        // The value is read when a layer is created and again on each refreshColor.
        return mapView == null || mapView.getTileAttribute() == null ? TileSource.DefaultContourColorLight : mapView.getTileAttribute().lineColor;
    }

    // Keeps at most 6 layers by dropping the one farthest from the map center
    private void evictFarthest() {
        int max = 6;
        if (layers.size() > max) {
            LatLng center = mapView.getCenterGpsPoint();
            ShpAndLatlng farthest = null;
            // Distances are truncated to int and must exceed 0, so if every layer truncates to 0
            // no entry is chosen and the set keeps seven layers. With distances 1200.7 and 300.2
            // the values become 1200 and 300, and the first entry is evicted.
            int dist = 0;
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                int d = (int) GeoUtils.distanceBetween(center, it.getKey().getCenter());
                if (d > dist) {
                    farthest = it.getKey();
                    dist = d;
                }
            }
            if (farthest != null) {
                // Map.remove returns the evicted layer, which is detached before its border is
                // dropped.
                layers.remove(farthest).remove();
                removeBorder(farthest);
            }
        }
    }

    public void refreshColor() {
        if (mapView != null) {
            // The color is read when the runnable executes, not when refreshColor is called.
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                            it.getValue().setBaseLevel(getContourColor());
                        }
                    }
                }
            });
        }
    }

    public void pause(){
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                            // Layers stay in the map after pausing; nothing is detached.
                            it.getValue().pause();
                        }
                    }
                }
            });
        }
    }

    public void clear() {
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                            // removeBorder edits only borders, so changing it while iterating
                            // layers is allowed; layers itself is emptied only after the loop.
                            it.getValue().remove();
                            removeBorder(it.getKey());
                        }
                        ShpLayerManager.this.layers.clear();
                    }
                }
            });
        }
    }

    // Debug only: outlines the bounds of the layer
    private void addBorder(ShpAndLatlng shpLatlng) {
        // Also skips a key that already has a border, so re-adding the same bounds draws no
        // duplicate outline.
        if (AppConfig.debugFlag && !borders.containsKey(shpLatlng)) {
            GraphicLine graphicLine = new GraphicLine(0xFFFF0000, (int) DensityUtils.dpToPx(1), 0x28);
            graphicLine.attachToMapView(mapView);
            List<LatLng> latLngs = new ArrayList<>(8);
            // Five points trace the top-left, top-right, bottom-right and bottom-left corners and
            // then the top-left again, closing the box in GPS coordinates.
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.minLon, false));
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.maxLon, false));
            latLngs.add(new LatLng(shpLatlng.minLat, shpLatlng.maxLon, false));
            latLngs.add(new LatLng(shpLatlng.minLat, shpLatlng.minLon, false));
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.minLon, false));
            graphicLine.updatePoints(latLngs, CoordinateCorrectType.gps);
            graphicLine.setArrowType(0);
            borders.put(shpLatlng, graphicLine);
        }
    }

    public boolean isLoaded(String filePah) {
        // Exact string match on shpFile, unlike the substring match in removeByFile; it scans
        // every key.
        for (ShpAndLatlng sal : layers.keySet()) {
            if (sal.shpFile.equals(filePah)) {
                return true;
            }
        }
        return false;
    }

    public boolean addLayer(ShpAndLatlng shpLatlng) {
        // Returns false with no map view or when isMapLoaded reports true; only otherwise is
        // anything added.
        if (mapView == null || mapView.isMapLoaded()) {
            return false;
        }
        // A key already present creates nothing, but the call still returns true.
        if (!layers.containsKey(shpLatlng)) {
            // GeoSpan receives the bounds in the order minLon, maxLat, maxLon, minLat.
            ContourTileLayer layer = new ContourTileLayer(new File(shpLatlng.shpFile), new GeoSpan(shpLatlng.minLon, shpLatlng.maxLat, shpLatlng.maxLon, shpLatlng.minLat), getContourColor());
            layer.attachToMapView(mapView);
            layers.put(shpLatlng, layer);
            addBorder(shpLatlng);
            // Runs after insertion so the new layer is counted and can be the one evicted.
            evictFarthest();
        }
        return true;
    }

    public void update() {
        if (!layers.isEmpty()) {
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                // Runs directly on the caller's thread, not through runOrQueue.
                it.getValue().update();
            }
        }
    }

    public void removeByFile(final String shpFile) {
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        Iterator<Map.Entry<ShpAndLatlng, ContourTileLayer>> it = layers.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<ShpAndLatlng, ContourTileLayer> next = it.next();
                            // Substring match, so a stored path "/maps/a.shp" matches the argument
                            // "a.shp", and several entries can go in one call.
                            if (next.getKey().shpFile.contains(shpFile)) {
                                // Removing through the iterator avoids
                                // ConcurrentModificationException; the layer and its border are
                                // detached afterwards.
                                it.remove();
                                next.getValue().remove();
                                removeBorder(next.getKey());
                            }
                        }
                    }
                }
            });
        }
    }

    public boolean containsPoint(LatLng point) {
        if (!layers.isEmpty()) {
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                ShpAndLatlng shp = it.getKey();
                // Strict comparisons leave edge points outside. For bounds lat 30–31 and lon
                // 120–121, (30.5, 120.5) is covered but (30, 120.5) is not. The first covering
                // layer ends the scan.
                if (shp.maxLat > point.latitude && shp.minLat < point.latitude
                        && shp.maxLon > point.longitude && shp.minLon < point.longitude) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCenterCovered() {
        LatLng center = mapView.getCenterGpsPoint();
        // A map with no center point reports false.
        if (center != null) {
            return containsPoint(center);
        }
        return false;
    }

    public void setAlpha(final int alpha) {
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                            // The alpha value is passed on unchanged, and no range is enforced
                            // here.
                            it.getValue().setAlphaLevel(alpha);
                        }
                    }
                }
            });
        }
    }
}
