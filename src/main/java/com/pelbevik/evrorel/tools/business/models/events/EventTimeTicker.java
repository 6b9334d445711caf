/*
 * No payload; each instance marks one tick.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 时间刷新滴答
 */
public class EventTimeTicker {
    public EventTimeTicker() {

    }
}
