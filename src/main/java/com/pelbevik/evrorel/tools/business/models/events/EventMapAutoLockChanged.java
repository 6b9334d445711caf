/*
 * Carries one boolean auto-lock flag, fixed at construction and final.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图锁定状态改变事件
 */
public class EventMapAutoLockChanged {
    public final boolean autoLock;

    public EventMapAutoLockChanged(boolean autoLock) {
        this.autoLock = autoLock;
    }
}
