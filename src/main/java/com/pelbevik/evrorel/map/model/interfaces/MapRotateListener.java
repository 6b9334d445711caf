package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 地图旋转监听
 */
public interface MapRotateListener {
    /**
     * 地图旋转结束后被触发
     * @param beginRotate 旋转手势开始时角度值
     * @param endRotate 旋转手势结束时角度值
     */
    void changed(float beginRotate, float endRotate);
}
