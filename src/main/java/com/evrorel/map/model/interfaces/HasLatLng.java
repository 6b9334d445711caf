/*
 * Read and write access to a single AMap LatLng position.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

public interface HasLatLng {
    LatLng getLatLng();
    void setLatLng(LatLng latLng);
}
