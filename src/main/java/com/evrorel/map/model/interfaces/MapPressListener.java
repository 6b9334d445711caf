/*
 * Callback receiving the map coordinate of a press on the map.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

public interface MapPressListener {
    public void onMapPress(LatLng point);
}
