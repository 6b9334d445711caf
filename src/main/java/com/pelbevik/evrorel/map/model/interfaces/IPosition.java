/*
 * Read and write access to a point's AMap coordinate.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

//坐标接口
public interface IPosition {
    LatLng getLatLng();

    void setLatLng(LatLng latLng);
}
