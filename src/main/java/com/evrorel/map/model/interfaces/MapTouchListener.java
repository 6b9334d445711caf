/*
 * Callback receiving the map coordinate of a touch on the map.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

public interface MapTouchListener {
    public void onMapTouch(LatLng point);
}
