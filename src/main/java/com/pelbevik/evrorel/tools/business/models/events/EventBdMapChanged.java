/*
 * Carries no data: an instance signals an occurrence through its type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 百度地图改变事件
 */
public class EventBdMapChanged {

    public EventBdMapChanged() {
    }
}
