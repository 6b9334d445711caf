/*
 * Event reporting video compression progress together with codes for status, grayscale mode and
 * music, plus a file id. The only constructor sets every field, so the field defaults of 0 never
 * survive construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明:压缩进度发送
 */
public class EventVideoCompressListner {
    public int  progress;
    public int  compressStatus=0;// 压缩状态 0默认1：开始2：结束3：成功4：失败
    public int  compressType=0;// 压缩灰度状态 0默认1：灰度2：原色
    public int  videoMusicType=0;// 音乐
    public long   fileId=0;
    public EventVideoCompressListner(int  progress,int compressStatus,int compressType,int videoMusicType,long fileId){
        this.progress=progress;
        this.compressStatus=compressStatus;
        this.compressType=compressType;
        this.videoMusicType=videoMusicType;
        this.fileId=fileId;
    }
}
