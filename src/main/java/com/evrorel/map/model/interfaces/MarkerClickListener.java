/*
 * Callback receiving the marker that was clicked on the map.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.Marker;

public interface MarkerClickListener {
    public void onMarkerClick(Marker marker);
}
