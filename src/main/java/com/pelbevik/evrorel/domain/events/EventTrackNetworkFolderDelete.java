/*
 * Carries one final folder path string, which is fixed at construction and may be null.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：相册文件夹被删除
 */
public class EventTrackNetworkFolderDelete {

    public final String folderPath;
    public EventTrackNetworkFolderDelete(String folderPath) {
       this.folderPath = folderPath;
    }
}
