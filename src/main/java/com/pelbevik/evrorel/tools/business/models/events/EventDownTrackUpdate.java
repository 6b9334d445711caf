/*
 * Carries the id of a downloaded track to refresh; the id defaults to zero.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 下载蓝牙轨迹，更新通知。
 */
public class EventDownTrackUpdate {
    public int trackId = 0;

    public EventDownTrackUpdate(int trackId) {
        this.trackId = trackId;
    }
}
