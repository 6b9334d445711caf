/*
 * Carries no data; receivers rely only on the event type.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 我的位置箭头状态改变
 */
public class EventMyPositionArrowChanged {
    public EventMyPositionArrowChanged() {
    }
}
