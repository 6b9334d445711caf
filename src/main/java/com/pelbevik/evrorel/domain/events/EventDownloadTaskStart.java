/*
 * Carries the name of one tile source, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：选择项目发起地图离线下载任务
 */
public class EventDownloadTaskStart {
    public String tileSourceName;

    public EventDownloadTaskStart(String tileSourceName) {
        this.tileSourceName = tileSourceName;
    }
}
