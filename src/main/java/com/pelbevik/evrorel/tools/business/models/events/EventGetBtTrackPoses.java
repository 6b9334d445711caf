/*
 * Immutable result holding a start date, an end date, a position capacity and a Location list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;

public class EventGetBtTrackPoses {
    public final Date startDate;
    public final Date endDate;
    public final int posCapacity;
    public final ArrayList<Location> trackSubsectionInfos;

    /**
     * The dates and the list are kept by reference, so later changes made by the sender are
     * visible.
     */
    public EventGetBtTrackPoses(Date startDate, Date endDate, int posCapacity, ArrayList<Location> trackSubsectionInfos) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.posCapacity = posCapacity;
        this.trackSubsectionInfos = trackSubsectionInfos;
    }
}
