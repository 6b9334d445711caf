/*
 * Names a deleted outing; outingStartTime stays 0 unless the two-argument constructor supplies it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOutingDelete {

    public long outingId;
    /**
     * 0 means no start time was given.
     */
    public long outingStartTime = 0;

    public EventOutingDelete(long changedId){
        this.outingId = changedId;
        this.outingStartTime = 0;
    }

    public EventOutingDelete(long changedId, long outingStartTime){
        this.outingId = changedId;
        this.outingStartTime = outingStartTime;
    }
}
