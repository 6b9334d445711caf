/*
 * Pairs an int change type with a LocationFileBaseDraft; the only constructor always overwrites
 * the type field's default of 0.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;

public class EventLocationPicsChange {
    /** 点图文件改变: 0,添加、1,删除、2,更新 */
    public int type = 0;

    public LocationFileBaseDraft draft;

    public EventLocationPicsChange(int type, LocationFileBaseDraft draft) {
        this.type = type;
        this.draft = draft;
    }
}
