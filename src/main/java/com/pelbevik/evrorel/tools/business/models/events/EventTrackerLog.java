/*
 * Immutable event carrying one log message string from the tracking service.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明: 轨迹跟踪服务日志
 */
public class EventTrackerLog {

    public final String msg;

    public EventTrackerLog(String msg) {
        this.msg = msg;
    }
}
