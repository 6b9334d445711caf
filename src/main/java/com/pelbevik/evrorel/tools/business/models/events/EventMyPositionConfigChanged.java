/*
 * Carries no data; only the event type matters.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 我的位置配置信息
 */
public class EventMyPositionConfigChanged {
    public EventMyPositionConfigChanged() {
    }
}
