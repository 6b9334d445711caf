/*
 * Callback receiving the map coordinate of a click on the map.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

public interface MapClickListener {
    public void onMapClick(LatLng point);
}
