/*
 * Immutable page of Bluetooth track subsection records: page number, capacity and the list itself,
 * which is kept by reference and not copied.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.bluetooth.entity.TrackSubsectionInfo;

import java.util.ArrayList;

public class EventGetBtTrackSubsections {
    public final int page;
    public final int capacity;
    public final ArrayList<TrackSubsectionInfo> trackSubsectionInfos;

    public EventGetBtTrackSubsections(int page, int capacity, ArrayList<TrackSubsectionInfo> trackSubsectionInfos) {
        this.page = page;
        this.capacity = capacity;
        this.trackSubsectionInfos = trackSubsectionInfos;
    }
}
