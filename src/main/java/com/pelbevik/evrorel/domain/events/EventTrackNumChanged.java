/*
 * A fieldless event, and constructing it has no side effects.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackNumChanged {
    public EventTrackNumChanged(){

    }
}
