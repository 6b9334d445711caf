/*
 * Carries a single public boolean update flag; the constructor always overwrites the false
 * initializer.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 百度离线数据可更新通知
 */
public class EventOfflineBaiduDataUpdate {

    public boolean update = false;

    public EventOfflineBaiduDataUpdate(boolean update) {
        this.update = update;
    }
}
