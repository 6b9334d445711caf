package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

/**
* 地图长按的监听器接口。
*/
public interface MapLongClickListener {
    /**
     * 当在地图上发生长按手势时会被调用，在这里传回的是视图坐标系中的长按位置对应的地理坐标
     */
    void onMapLongClick(LatLng latLng);
}
