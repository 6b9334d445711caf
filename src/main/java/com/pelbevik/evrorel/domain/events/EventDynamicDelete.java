/*
 * Carries a dynamic id and a type, optionally with the DynamicInfo itself; the two-argument
 * constructor leaves dynamicInfo null.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;

public class EventDynamicDelete {
    public long dynamicId;
    public int type = 0;
    public DynamicInfo dynamicInfo;

    public EventDynamicDelete(long dynamicId, int type) {
        this.dynamicId = dynamicId;
        this.type = type;
    }

    public EventDynamicDelete(long dynamicId, int type, DynamicInfo dynamicInfo) {
        this.dynamicId = dynamicId;
        this.type = type;
        this.dynamicInfo = dynamicInfo;
    }
}
