/*
 * Carries no data; only the event type matters.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 登录完成事件，可能中途取消了
 */
public class EventLoginFinished {
    public EventLoginFinished() {
    }
}
