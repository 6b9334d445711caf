/*
 * Shows contour tile layers built from shapefile bounds entries on a BaseMapView and keeps them
 * keyed by ShpAndLatlng. Debug-only rectangle outlines for the same keys are held in a second map.
 * Adding a layer attaches it and then keeps at most eight by dropping the entry farthest from the
 * map center, which may be the one just added. Bulk changes go through mapView.runOrQueue, while
 * addLayer, update and the point lookups work on the maps directly on the calling thread with no
 * synchronization.
 */
package com.pelbevik.evrorel.map.util;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.config.AppConfig;
import app.map.contour.ContourTileLayer;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.ShpAndLatlng;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShpOverlayManager {
    /**
     * When null, addLayer returns false and the queued operations are skipped.
     */
    private BaseMapView mapView;
    /**
     * Each key here may also have a border under the same key, so removal paths detach both.
     */
    private final HashMap<ShpAndLatlng, ContourTileLayer> layers = new HashMap<>();
    /**
     * Entries exist only for layers added while AppConfig.debugFlag was set.
     */
    private final HashMap<ShpAndLatlng, GraphicLine> borders = new HashMap<>();

    public ShpOverlayManager(BaseMapView mapView) {
        this.mapView = mapView;
    }

    private int getContourColor() {
        // Without a map view or tile attribute, layers get the orange constant; otherwise they get
        // the attribute's lineColor.
        return mapView == null || mapView.getTileAttribute() == null ? TileSource2.COLOR_ORANGE : mapView.getTileAttribute().lineColor;
    }

    // Keeps at most 8 layers by dropping the one farthest from the map center
    private void evictFarthest() {
        int max = 8;
        if (layers.size() > max) {
            LatLng center = mapView.getCenterGpsPoint();
            ShpAndLatlng farthest = null;
            // Distances are cast to int and must be greater than 0 to win, so if all round down to
            // 0 none is evicted and nine layers remain. Among 950.9 and 4000.1, 4000 wins and that
            // entry goes.
            int dist = 0;
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                int d = (int) GeoUtils.distanceBetween(center, it.getKey().getCenter());
                if (d > dist) {
                    farthest = it.getKey();
                    dist = d;
                }
            }
            if (farthest != null) {
                // The removed layer is detached first, then its outline.
                layers.remove(farthest).remove();
                removeBorder(farthest);
            }
        }
    }

    public void refreshColor() {
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (!layers.isEmpty()) {
                        for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                            // getContourColor is evaluated per layer when the runnable runs, so it
                            // reflects the tile attribute at that moment.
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
                            // Pausing leaves every layer in the map.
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
                            // removeBorder touches only borders, so calling it inside this loop
                            // over layers is allowed; layers is cleared after the loop.
                            it.getValue().remove();
                            removeBorder(it.getKey());
                        }
                        ShpOverlayManager.this.layers.clear();
                    }
                }
            });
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
                            // Matches on substring, so one call can remove several entries whose
                            // paths contain the argument.
                            if (next.getKey().shpFile.contains(shpFile)) {
                                // The iterator's remove keeps the traversal valid; the layer and
                                // its outline are detached after.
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

    private void removeBorder(ShpAndLatlng filePath) {
        // A key without a border, as when debugging is off, is skipped.
        if (borders.containsKey(filePath)) {
            borders.get(filePath).remove();
            borders.remove(filePath);
        }
    }

    public boolean isLoaded(String filePah) {
        for (ShpAndLatlng sal : layers.keySet()) {
            // Requires the exact path, whereas removeByFile accepts a substring.
            if (sal.shpFile.equals(filePah)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCenterCovered() {
        // No center point gives false.
        LatLng center = mapView.getCenterGpsPoint();
        if (center != null) {
            return containsPoint(center);
        }
        return false;
    }

    public boolean addLayer(ShpAndLatlng shpLatlng) {
        // Adds only when a map view exists and isMapLoaded returns false; otherwise returns false
        // without changes.
        if (mapView == null || mapView.isMapLoaded()) {
            return false;
        }
        // An existing key returns true without creating a second layer.
        if (!layers.containsKey(shpLatlng)) {
            // Bounds go to GeoSpan as minLon, maxLat, maxLon, minLat.
            ContourTileLayer layer = new ContourTileLayer(new File(shpLatlng.shpFile), new GeoSpan(shpLatlng.minLon, shpLatlng.maxLat, shpLatlng.maxLon, shpLatlng.minLat), getContourColor());
            layer.attachToMapView(mapView);
            layers.put(shpLatlng, layer);
            addBorder(shpLatlng);
            // Evicting after the put lets the new layer compete with the others for the eight
            // slots.
            evictFarthest();
        }
        return true;
    }

    // Debug only: outlines the bounds of the layer
    private void addBorder(ShpAndLatlng shpLatlng) {
        // A key that already has a border is not drawn again.
        if (AppConfig.debugFlag && !borders.containsKey(shpLatlng)) {
            GraphicLine graphicLine = new GraphicLine(0xFFFF0000, (int) DensityUtils.dpToPx(1), 0x28);
            graphicLine.setArrowType(0);
            graphicLine.attachToMapView(mapView);
            List<LatLng> latLngs = new ArrayList<>(8);
            // The corners run top-left, top-right, bottom-right, bottom-left and back to top-left
            // to close the outline.
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.minLon, false));
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.maxLon, false));
            latLngs.add(new LatLng(shpLatlng.minLat, shpLatlng.maxLon, false));
            latLngs.add(new LatLng(shpLatlng.minLat, shpLatlng.minLon, false));
            latLngs.add(new LatLng(shpLatlng.maxLat, shpLatlng.minLon, false));
            graphicLine.updatePoints(latLngs, CoordinateCorrectType.gps);
            borders.put(shpLatlng, graphicLine);
        }
    }

    public void update() {
        if (!layers.isEmpty()) {
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                // Called on the caller's thread, not via runOrQueue.
                it.getValue().update();
            }
        }
    }

    public boolean containsPoint(LatLng point) {
        if (!layers.isEmpty()) {
            for (Map.Entry<ShpAndLatlng, ContourTileLayer> it : layers.entrySet()) {
                ShpAndLatlng shp = it.getKey();
                // Edges are excluded. For lat 30–31 and lon 120–121, (30.5, 120.5) is inside and
                // (31, 120.5) is not. It returns on the first match.
                if (shp.maxLat > point.latitude && shp.minLat < point.latitude
                        && shp.maxLon > point.longitude && shp.minLon < point.longitude) {
                    return true;
                }
            }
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
                            // No clamping here: alpha reaches each layer as given.
                            it.getValue().setAlphaLevel(alpha);
                        }
                    }
                }
            });
        }
    }
}
