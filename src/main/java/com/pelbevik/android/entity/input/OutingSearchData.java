/*
 * Search result split into business outings, non-business outings and place matches.
 */
package com.pelbevik.android.entity.input;

import java.util.List;

public class OutingSearchData {
    public List<OutingBriefInfo> busiOutings; //商业活动
    public List<OutingBriefInfo> outings; //非商业活动
    public List<EventInfo> events; //地点搜索
}
