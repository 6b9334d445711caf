/*
 * Carries one boolean, update, stored exactly as passed.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 因为版本更新而需要更新百度数据
 */
public class EventOfflineBaiduDataUpdate {

    public boolean update;

    public EventOfflineBaiduDataUpdate(boolean update) {
        this.update = update;
    }
}
