/*
 * Event carrying one flag, isCallInfoUpdate, set by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 通讯录好友列表更新
 */
public class EventCallInfoUpdate {

    public boolean isCallInfoUpdate;

    public EventCallInfoUpdate(boolean isCallInfoUpdate) {
        this.isCallInfoUpdate = isCallInfoUpdate;
    }
}
