/*
 * Carries a touch or movement phase as one of six int codes, 1 to 6, plus an optional source
 * ArcgisMapView.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

public class EventMapMove {
    /**
     * 地图触摸开始
     */
    public static final int TYPE_FINGER_DOWN = 1;
    /**
     * 手指移动
     */
    public static final int TYPE_SCROLL = 2;
    /**
     * 手指抬起
     */
    public static final int TYPE_FINGER_UP = 3;
    /**
     * 惯性拖动
     */
    public static final int TYPE_FLING = 4;
    /**
     * 地图监听移动停止
     */
    public static final int TYPE_MAP_STABLE = 5;
    /**
     * 点击视角切换按钮
     */
    public static final int TYPE_BTN = 6;


    public ArcgisMapView mapView;//区分是内部地图还是外部地图
    public int type;

    public EventMapMove(ArcgisMapView mapView, int type) {
        this.mapView = mapView;
        this.type = type;
    }

    /**
     * Leaves mapView null, so receivers that check the source map must allow for a missing view.
     */
    public EventMapMove(int type) {
        this.type = type;
    }
}
