/*
 * Callback receiving the map coordinate where a long press happened.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

public interface MapLongClickListener {
    public void onMapLongClick(LatLng point);
}
