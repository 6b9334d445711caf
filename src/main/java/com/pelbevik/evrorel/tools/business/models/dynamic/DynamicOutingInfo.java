/*
 * Serializable holder for an outing attached to a dynamic, which DynamicDraft stores as JSON in
 * typeExtraInfo.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import com.pelbevik.android.entity.input.OutingSourceType;

import java.io.Serializable;

public class DynamicOutingInfo implements Serializable {
    public long outingId;
    public String outingName;
    public String startAddress;//起点
    public String endAddress;//终点
    public String cost;//费用
    public long startTime;//开始时间
    public long endTime;//结束时间
    public String coverUrl;
    public String coverPath;
    public OutingSourceType sourceType;
    /**
     * Defaults to an empty string, so an instance built with the no-argument constructor has no
     * null time zone unless null is assigned.
     */
    public String outingTimeZone="";


    /**
     * Delegates to the source type; sourceType has no default, so calling this on an instance
     * where it was never set throws NullPointerException.
     */
    public boolean isFree(){
        return sourceType.isFree();
    }

    public DynamicOutingInfo() {
    }

    public DynamicOutingInfo(long outingId, String outingName, String startAddress, String endAddress, String cost, long startTime, long endTime, String coverUrl, String coverPath, OutingSourceType sourceType, String outingTimeZone) {
        this.outingId = outingId;
        this.outingName = outingName;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.cost = cost;
        this.startTime = startTime;
        this.endTime = endTime;
        this.coverUrl = coverUrl;
        this.coverPath = coverPath;
        this.sourceType = sourceType;
        this.outingTimeZone = outingTimeZone;
    }
}
