// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory): builds map state changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Zoom is clamped to 4–21 here. newLatLngBounds only moves the centre to the box's midpoint and
 * keeps the current zoom, while the SDK also zooms so the box fits.
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((current, map) -> new MapStatus(
                status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : map.clampZoom(status.zoom),
                Float.isNaN(status.rotate) ? current.rotate : status.rotate));
    }

    public static MapStatusUpdate newLatLng(final LatLng center) {
        return new MapStatusUpdate((current, map) -> new MapStatus(center, current.zoom, current.rotate));
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate((current, map) -> new MapStatus(
                new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                        (bounds.northeast.longitude + bounds.southwest.longitude) / 2),
                current.zoom, current.rotate));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate((current, map) -> new MapStatus(current.target, map.clampZoom(current.zoom + 1), current.rotate));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate((current, map) -> new MapStatus(current.target, map.clampZoom(current.zoom - 1), current.rotate));
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((current, map) -> new MapStatus(current.target, map.clampZoom(zoom), current.rotate));
    }
}
