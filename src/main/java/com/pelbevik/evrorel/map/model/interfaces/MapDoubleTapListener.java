package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

/**
 * 地图双击的监听器接口。
 */
public interface MapDoubleTapListener {
    /**
     * 当在地图上发生双击手势时会被调用，在这里传回的是视图坐标系中的双击位置对应的地理坐标
     */
    void onDoubleTap(LatLng latLng);
}
