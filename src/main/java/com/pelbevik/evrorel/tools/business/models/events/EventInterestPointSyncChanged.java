/*
 * Carries no data; receivers rely only on the event type.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 兴趣点数据库状态更改事件
 */
public class EventInterestPointSyncChanged {
    public EventInterestPointSyncChanged() {
    }
}
