/*
 * Carries an int type code, a centering flag and, optionally, a list of LatLng points.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** 内部地图发来 点图加载地图完成，xxx数据加载到地图中间 */
public class EventLoadToMapCenter {
    public int type;
    public boolean isCenter;
    public List<LatLng> interestPointLatLng;

    /**
     * Leaves interestPointLatLng null; use the three-argument form when points are needed.
     */
    public EventLoadToMapCenter(int type, boolean isCenter) {
        this.type = type;//1 历史航迹 2 兴趣点 3某次活动轨迹
        this.isCenter = isCenter;
    }

    public EventLoadToMapCenter(int type, boolean isCenter, List<LatLng> interestPointLatLng) {
        this.type = type;
        this.isCenter = isCenter;
        this.interestPointLatLng = interestPointLatLng;
    }
}
