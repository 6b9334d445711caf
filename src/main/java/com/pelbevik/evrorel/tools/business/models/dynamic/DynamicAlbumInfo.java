/*
 * Serializable holder for an album linked to a dynamic, with its id, name, cover image id and
 * path, and track count; DynamicDraft turns it into JSON in typeExtraInfo.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import java.io.Serializable;

/**
 * 动态绑定相册信息
 *
 */
public class DynamicAlbumInfo implements Serializable {
    public long albumId;//相册id
    public String name;//相册名称
    public long coverId;//相册封面图片id
    public String coverPath;
    public int trackNum;//轨迹数量

    public DynamicAlbumInfo() {
    }

    public DynamicAlbumInfo(long albumId, String name, long coverId, String coverPath, int trackNum) {
        this.albumId = albumId;
        this.name = name;
        this.coverId = coverId;
        this.coverPath = coverPath;
        this.trackNum = trackNum;
    }
}
