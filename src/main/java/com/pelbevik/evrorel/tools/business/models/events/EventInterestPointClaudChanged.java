/*
 * Carries no data; receivers react to the event type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 兴趣点同步完成事件
 */
public class EventInterestPointClaudChanged {
    public EventInterestPointClaudChanged() {
    }
}
