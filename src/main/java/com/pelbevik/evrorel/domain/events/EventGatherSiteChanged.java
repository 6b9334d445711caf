/*
 * Pairs an index with a GatherSite marked @NonNull; the class is marked @Deprecated, so compilers
 * warn wherever it is used.
 */
package com.pelbevik.evrorel.domain.events;

import androidx.annotation.NonNull;

import com.pelbevik.android.entity.input.GatherSite;

/**
 * Description：诸如置顶，状态，名称等信息变更，需要提示的数据
 */
@Deprecated
public class EventGatherSiteChanged {
    public int index;
    @NonNull
    public GatherSite site;

    public EventGatherSiteChanged(int index, @NonNull GatherSite site) {
        this.index = index;
        this.site = site;
    }
}
