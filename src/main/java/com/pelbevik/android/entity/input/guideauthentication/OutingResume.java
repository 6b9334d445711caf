/*
 * Serializable entry of an outdoor activity resume, pairing a server certificate id with a local
 * picture path and an attached FileDto.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.FileDto;

import java.io.Serializable;

public class OutingResume implements Serializable {

    /**
     * 	该条户外简历ID (这个字段不用上传，但解码时必须有这个字段)
     */
    public long id;

    /**
     * 	活动名称
     */
    public String name;

    /**
     * 	活动地点
     */
    public String address;

    /**
     * 	活动时间
     */
    public long time;

    /**
     * 	活动介绍
     */
    public String content;

    /**
     * 	本地地址图路径
     */
    public String picturePath; // 本地地址图路径，无需上传

    /**
     * 	服务器端证明文件ID
     */
    public long certificate;

    /**
     * 	顶级附件对象，无需上传
     */
    public FileDto certificateData;

    /**
     * A null source leaves this entry unchanged. Otherwise every field is overwritten, including
     * id, and certificateData is assigned by reference, so both entries point at the same FileDto.
     */
    public void copy(OutingResume src) {
        if(src!=null){
            this.name = src.name;
            this.address = src.address;
            this.certificate = src.certificate;
            this.content = src.content;
            this.id = src.id;
            this.picturePath = src.picturePath;
            this.time = src.time;
            this.certificateData = src.certificateData;
        }
    }
}
