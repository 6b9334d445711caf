/*
 * Carries the id of a deleted outing and, optionally, its start time.
 */
package com.pelbevik.evrorel.domain.events;

public class EventOutingDelete {
    public long outingId;
    /**户外开始时间*/
    public long outingStartTime = 0;

    /**
     * Start time is set to 0 here, the same as its field default.
     */
    public EventOutingDelete(long outingId) {
        this.outingId = outingId;
        outingStartTime = 0;
    }

    public EventOutingDelete(long outingId, long outingStartTime) {
        this.outingId = outingId;
        this.outingStartTime = outingStartTime;
    }

}
