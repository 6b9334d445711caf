/*
 * Holds one folder path in a final field fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：等高线地图所在文件夹被删除了
 */

public class EventContourFolderDelete {
    public final String folderPath;

    public EventContourFolderDelete(String folderPath) {
        this.folderPath = folderPath;
    }
}
