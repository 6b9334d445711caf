/*
 * Carries a map movement type code from 1 to 6, with or without the map view.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 地图移动事件
 */
public class EventMapMove {

    /** 手指】按下地图 */
    public static final int TYPE_FINGER_DOWN = 1;

    /** 拖动地图 */
    public static final int TYPE_SCROLL = 2;

    /** 手指离开地图 */
    public static final int TYPE_FINGER_UP = 3;

    /** 手指快速滑动移动地图 */
    public static final int TYPE_FLING = 4;

    /** 地图停止移动 */
    public static final int TYPE_MAP_STABLE = 5;

    /** 点击位置调整按钮 */
    public static final int TYPE_BTN = 6;

    /**
     * Holds one of the TYPE_ constants, and neither constructor checks that the value is in range.
     */
    public int type;
    public ArcgisMapView mapView;

    public EventMapMove(ArcgisMapView mapView, int type) {
        this.mapView = mapView;
        this.type = type;
    }

    /**
     * This overload leaves mapView null, so receivers of events built this way get no view.
     */
    public EventMapMove(int type) {
        this.type = type;
    }
}
