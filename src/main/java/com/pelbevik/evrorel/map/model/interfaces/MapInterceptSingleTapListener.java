package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

/**
 * 地图单击的监听器接口。
 */
public interface MapInterceptSingleTapListener {
    /**
     * 当在地图上发生单击手势时会被调用，在这里传回的是视图坐标系中的单击位置对应的地理坐标
     */
    void onSingleTap(LatLng latLng);
}
