/*
 * Event payload carrying a team id together with a needCenter flag for subscribers to act on.
 */
package com.pelbevik.evrorel.domain.events;

public class EventCaptaionCommandChanged {
    public long teamId;
    public boolean needCenter;

    public EventCaptaionCommandChanged(long teamId, boolean needCenter) {
        this.teamId = teamId;
        this.needCenter = needCenter;
    }
}
