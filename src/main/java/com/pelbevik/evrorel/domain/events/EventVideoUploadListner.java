/*
 * Carries a progress int and an uploadType int, and the constructor always replaces uploadType's 0
 * default.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述 ：视频上传通知刷新view
 */
public class EventVideoUploadListner {
    public int progress;

    public int uploadType = 0;
    public EventVideoUploadListner(int progress,int uploadType){
        this.progress=progress;
        this.uploadType = uploadType;
    }
}
