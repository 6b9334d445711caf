/*
 * Carries the name of the tile source whose offline download task started.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 离线地图下载任务开始事件
 */

public class EventDownloadTaskStart {
    


    public String tileSourceName;

    public EventDownloadTaskStart(String tileSourceName) {
        this.tileSourceName = tileSourceName;
    }
}
