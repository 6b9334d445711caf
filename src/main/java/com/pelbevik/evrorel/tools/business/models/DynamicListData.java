/*
 * Wraps either a dynamic draft or a published dynamic for one sorted list, taking its time, id and
 * type from whichever it holds; compareTo orders entries newest first.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.DateUtil;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

public class DynamicListData implements Comparable<DynamicListData>, DataId {

    public long time;
    public Object data;
    public DateUtil.DateParts date;

    public DynamicListData(Object data) {
        this.data = data;
        this.time = 0L;
        // Drafts use their own time and published items their issue time; any other data keeps
        // time 0. A DynamicInfo must have a non-null baseInfo here.
        if (data instanceof DynamicDraft) {
            this.time = ((DynamicDraft) data).time;
        } else if (data instanceof DynamicInfo) {
            this.time = ((DynamicInfo) data).baseInfo.issueTime;
        }
        this.date = DateUtil.toDateParts(this.time);
    }

    /**
     * @return 动态类型，取不到时为 -1
     */
    public int fetchType() {
        // Only a DynamicInfo is cast to DynamicInfo. -1 is returned when data is neither a draft
        // nor a DynamicInfo, or when baseInfo is null.
        return data instanceof DynamicDraft ? ((DynamicDraft) data).type : (data instanceof DynamicInfo && ((DynamicInfo) data).baseInfo != null) ? ((DynamicInfo) data).baseInfo.type : -1;
    }

    @Override
    public String getId() {
        // A draft's id is its time as a string; data of any other class yields null.
        if (data instanceof DynamicDraft) {
            return ((DynamicDraft) data).time + "";
        } else if (data instanceof DynamicInfo) {
            return ((DynamicInfo) data).baseInfo.dynamicId + "";
        }
        return null;
    }

    @Override
    public int compareTo(DynamicListData o) {
        // The arguments are swapped for descending order: with times 100 and 200, the 100 entry
        // compares as greater and sorts after.
        return  Long.compare(o.time,this.time);
    }
}
