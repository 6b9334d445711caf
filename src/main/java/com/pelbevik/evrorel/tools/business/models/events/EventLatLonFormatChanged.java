/*
 * Carries no data; the event type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 经纬度显示格式改变
 */
public class EventLatLonFormatChanged {
    public EventLatLonFormatChanged() {
    }
}
