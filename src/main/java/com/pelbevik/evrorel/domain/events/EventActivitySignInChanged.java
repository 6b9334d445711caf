/*
 * Event payload carrying the database id of the activity track info whose sign-in state changed.
 */
package com.pelbevik.evrorel.domain.events;

public class EventActivitySignInChanged {
    public long activityTrackInfoDbId;
    public EventActivitySignInChanged(long activityTrackInfoDbId) {
        this.activityTrackInfoDbId = activityTrackInfoDbId;
    }
}
