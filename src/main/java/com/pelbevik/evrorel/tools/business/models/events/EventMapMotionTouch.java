/*
 * Bundles a MotionEvent with a MultipleModeMapView reference in public, writable fields, so one
 * receiver gets the touch data and that view together.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import android.view.MotionEvent;

import com.pelbevik.evrorel.baidumap.view.MultipleModeMapView;

/**
 * 地图触摸事件
 */
public class EventMapMotionTouch {

    public MotionEvent ev;
    public MultipleModeMapView multipleModeMapView;

    public EventMapMotionTouch(MotionEvent ev, MultipleModeMapView multipleModeMapView) {
        this.ev = ev;
        this.multipleModeMapView = multipleModeMapView;
    }
}
