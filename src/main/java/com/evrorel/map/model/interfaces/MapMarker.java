/*
 * Abstract base for map markers whose chainable setters configure the marker; subclasses hold the
 * AMap Marker and build it from the shared markerOptions.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evrorel.map.overlay.MarkerIconInfo;

/**
 * 描述：地图marker
 */
public abstract class MapMarker extends MapOverlay {
    protected Marker marker;
    /**
     * Final, so setters change this one options object instead of replacing it.
     */
    protected final MarkerOptions markerOptions = new MarkerOptions();

    public abstract  MapMarker setAnchor(float anchorU, float anchorV);
    public abstract MapMarker setPosition(LatLng position);
    public abstract LatLng getPosition();
    public abstract MapMarker setIconInfo(MarkerIconInfo info);
    public abstract MapMarker setTag(Object object);
    public abstract MapMarker setInfoWindow(String title, String snippet);
    public abstract MapMarker setIcon(int resourceId);
    public abstract MapMarker setDraggable(boolean draggable);
    public abstract MapMarker setClickable(boolean clickable);
}
