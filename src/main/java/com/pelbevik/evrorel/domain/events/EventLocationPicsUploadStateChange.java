/*
 * Pairs an int type with one LocationFileBaseDraft, both set by its single constructor, which
 * replaces the zero type default.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;

public class EventLocationPicsUploadStateChange {
    public int type = 0;

    public LocationFileBaseDraft draft;

    public EventLocationPicsUploadStateChange(int type, LocationFileBaseDraft draft) {
        this.type = type;
        this.draft = draft;
    }
}
