/*
 * Full detail of one position file: its base record, uploader, optional extension, like and
 * comment counts, and source status. Both helpers null-check base and base.file, so a partly
 * filled detail gives false and 0 instead of throwing.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 位置文件详情
 */
public class PositionFileDetail implements Serializable {
    public PositionFileBase base;
    /**
     * 上传者
     */
    public SimpleUserInfo creater;
    /**
     * 扩展信息,请求时showExt为1才返回
     */
    public PositionFileExt ext;
    /**
     * 我是否点过赞 1 是
     */
    public byte isZan;
    public int zanNum;
    public int commentNum;
    /**
     * 来源内容状态 1 已删除
     */
    public byte targetStatus;

    public boolean shiVideo() {
        return base != null && base.file != null && base.file.shiVideo();
    }

    public long fetchPicId() {
        return base != null && base.file != null ? base.file.picId() : 0;
    }

    @Override
    public String toString() {
        return "PositionFileDetail{base=" + base + ", creater=" + creater + ", isZan=" + isZan + ", zanNum=" + zanNum
                + ", commentNum=" + commentNum + ", targetStatus=" + targetStatus + "}";
    }
}
