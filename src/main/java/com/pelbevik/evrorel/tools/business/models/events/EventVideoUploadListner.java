/*
 * Event reporting upload progress and media kind; the single constructor sets both fields,
 * overriding the default uploadType of 0.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明:上传进度发送
 */
public class EventVideoUploadListner {
    public int  uploadType=0;// 0:视频 1：音频
    public int  progress;
    public EventVideoUploadListner(int  progress,int uploadType){
        this.progress=progress;
        this.uploadType=uploadType;
    }
}
