/*
 * Carries no data; the event type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图上我的位置按钮点击事件
 */
public class EventMyLocationClick {
    public EventMyLocationClick() {
    }
}
