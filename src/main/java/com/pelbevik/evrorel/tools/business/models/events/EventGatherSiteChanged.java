/*
 * Reports a gather site change: index gives its position and site the non-null GatherSite, held by
 * reference.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.NonNull;

import com.pelbevik.android.entity.input.GatherSite;

public class EventGatherSiteChanged {

    public int index;
    @NonNull
    public GatherSite site;

    public EventGatherSiteChanged(int index, @NonNull GatherSite site) {
        this.index = index;
        this.site = site;
    }
}
