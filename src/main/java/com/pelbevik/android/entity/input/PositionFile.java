/*
 * Marker data for one map position, with helpers that pick the image id to show and build a map
 * LatLng.
 */
package com.pelbevik.android.entity.input;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 地图上的一个位置文件(同一位置的多张照片合为一个,num为张数)
 */
public class PositionFile implements Serializable {
    /**
     * 位置文件id
     */
    public long id;
    /**
     * 文件id
     */
    public long fileId;
    /**
     * 文件类型 2 视频
     */
    public byte fileType;
    /**
     * 视频第一帧图片id
     */
    public long firstPicId;
    /**
     * 经度
     */
    public double longtitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 该位置的文件数
     */
    public int num;
    /**
     * 地图标记图标类型
     */
    public byte iconType;

    public boolean shiVideo() {
        return fileType == 2;
    }

    public long picId() {
        // For fileType 2 this returns firstPicId, so a video with fileId 7 and firstPicId 9 gives
        // 9; any other type gives fileId.
        return shiVideo() ? firstPicId : fileId;
    }

    public LatLng latLng() {
        // LatLng takes latitude first and longitude second, the reverse of the field order in this
        // class.
        return new LatLng(latitude, longtitude, false);
    }

    @Override
    public String toString() {
        return "PositionFile{id=" + id + ", fileId=" + fileId + ", fileType=" + fileType + ", longtitude=" + longtitude
                + ", latitude=" + latitude + ", num=" + num + ", iconType=" + iconType + "}";
    }
}
