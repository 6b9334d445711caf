/*
 * Reports the end of an upload run with two flags and the set of ids that uploaded successfully.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.HashSet;

/**
 * 功能：数据上传结束
 */
public class EventSportDataUpEnd {
    // 是否都成功上传
    public boolean isAllUpSucceed;
    // 是否手动同步
    public boolean isManualSync;
    // 更新成功的Ids
    public HashSet<Long> upIds = new HashSet<Long>();

    public EventSportDataUpEnd(boolean isAllUpSucceed, boolean isManualSync, HashSet<Long> upIds) {
        this.isAllUpSucceed = isAllUpSucceed;
        this.isManualSync = isManualSync;
        // Stores the caller's set itself in place of the empty default, so a null argument leaves
        // upIds null.
        this.upIds = upIds;
    }
}
