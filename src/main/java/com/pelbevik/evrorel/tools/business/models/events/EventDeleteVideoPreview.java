/*
 * Data-free marker event; subscribers react to its type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 上传视频集合，删除预览图时的监听
 *
 */
public class EventDeleteVideoPreview {
    public EventDeleteVideoPreview() {
    }
}
