/*
 * Pairs an int type with one LocationFileBaseDraft, both set by the constructor, which replaces
 * the zero type default.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;

public class EventLocationPicsChange {
    public int type = 0;

    public LocationFileBaseDraft draft;

    public EventLocationPicsChange(int type, LocationFileBaseDraft draft) {
        this.type = type;
        this.draft = draft;
    }
}
