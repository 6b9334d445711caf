/*
 * Immutable event naming the path of the contour resource folder that was deleted.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 等高线资源文件夹删除事件
 */

public class EventContourFolderDelete {
    public final String folderPath;

    public EventContourFolderDelete(String folderPath) {
        this.folderPath = folderPath;
    }
}
