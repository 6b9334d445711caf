/*
 * Plain event payload reporting a video compression update; the five-argument constructor sets
 * every public field, so the zero initializers are overwritten on each instance.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 视频压缩事件参数
 */
public class EventVideoCompressListner {
    public int progress = 0;
    public int compressStatus = 0;
    public int compressType = 0;
    public int videoMusicType = 0;
    public long fileId = 0;

    public EventVideoCompressListner(int progress, int compressStatus, int compressType, int videoMusicType, long fileId) {
        this.progress = progress;
        this.compressStatus = compressStatus;
        this.compressType = compressType;
        this.videoMusicType = videoMusicType;
        this.fileId = fileId;
    }
}
