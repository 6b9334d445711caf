/*
 * Download-warning event carrying a current byte count for the view to show.
 */
package com.pelbevik.evrorel.map.model;

/**
 * 地图下载警告，通知外层更新视图提示
 */

public class EventMapDownloadWarn {
    public int curBytes = 0;

    public EventMapDownloadWarn(int curBytes) {
        this.curBytes = curBytes;
    }
}
