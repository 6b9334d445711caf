package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 地图倾斜监听接口
 */
public interface MapTiltListener {

    /**
     * 地图倾斜时本监听器方法被触发
     * @param beginTilt 倾斜手势开始时角度值
     * @param endTilt 倾斜手势结束时角度值
     */
    void changed(float beginTilt, float endTilt);

}
