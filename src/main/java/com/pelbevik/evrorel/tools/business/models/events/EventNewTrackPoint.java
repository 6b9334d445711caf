/*
 * Carries no data; the event type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventNewTrackPoint {
    public EventNewTrackPoint() {
    }
}
