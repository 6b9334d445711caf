package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 地图缩放接口
 */
public interface MapZoomListener {

    /**
     * 地图缩放结束后被触发
     * @param beginZoom 缩放手势开始时等级值
     * @param endZoom 缩放手势结束时等级值
     */
    void changed(float beginZoom, float endZoom);

}
