/*
 * Serializable holder for a track attached to a dynamic, with distance in metres and durations in
 * seconds; DynamicDraft stores it as JSON. No constructor sets the creator fields userId,
 * userPicId and userName, so they are filled only by direct assignment.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import java.io.Serializable;

public class DynamicTrackInfo implements Serializable {
    public long trackId;
    public String name;
    public long trackTypeId;
    public int mileage;//路程：米为单位
    public int timeUsed; // 用时，秒为单位
    public int sportTimeUsed;//运动时间：秒为单位
    public int hisPoints;//海拔采样点数量
    public long beginTime;//开始时间
    public long endTime;//结束时间
    public long thumbnailId;
    public int trackCount;
    public long userId;//轨迹创建者
    public long userPicId;//创建者头像
    public String userName;//创建者名称

    public DynamicTrackInfo() {
    }

    /**
     * The only constructor that sets timeUsed. It and the trackCount constructor both take ten
     * arguments and differ only in where the extra int sits, so argument order decides which field
     * receives it.
     */
    public DynamicTrackInfo(long trackId, String name, long trackTypeId, int mileage, int timeUsed, int sportTimeUsed, int
            hisPoints, long beginTime, long endTime, long thumbnailId) {
        this.trackId = trackId;
        this.name = name;
        this.trackTypeId = trackTypeId;
        this.mileage = mileage;
        this.timeUsed = timeUsed;
        this.sportTimeUsed = sportTimeUsed;
        this.hisPoints = hisPoints;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.thumbnailId = thumbnailId;
    }

    /**
     * Leaves timeUsed and trackCount at 0.
     */
    public DynamicTrackInfo(long trackId, String name, long trackTypeId, int mileage, int sportTimeUsed, int hisPoints,
                            long beginTime, long endTime, long thumbnailId) {
        this.trackId = trackId;
        this.name = name;
        this.trackTypeId = trackTypeId;
        this.mileage = mileage;
        this.sportTimeUsed = sportTimeUsed;
        this.hisPoints = hisPoints;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.thumbnailId = thumbnailId;
    }

    /**
     * Sets trackCount but leaves timeUsed at 0.
     */
    public DynamicTrackInfo(long trackId, String name, long trackTypeId, int mileage, int sportTimeUsed, int hisPoints, long beginTime, long endTime, long thumbnailId,int trackCount) {
        this.trackId = trackId;
        this.name = name;
        this.trackTypeId = trackTypeId;
        this.mileage = mileage;
        this.sportTimeUsed = sportTimeUsed;
        this.hisPoints = hisPoints;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.thumbnailId = thumbnailId;
        this.trackCount = trackCount;
    }
}
