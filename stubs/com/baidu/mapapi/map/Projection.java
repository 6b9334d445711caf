// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Projection): screen/map conversion. The stand-in
// BaiduMap hands out no projection, so this type only lets the callers compile.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public interface Projection {
    LatLng fromScreenLocation(Point point);

    Point toScreenLocation(LatLng latLng);
}
