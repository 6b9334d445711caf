/*
 * A fieldless event with an empty constructor body.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackLoadInMapChanged{
    public EventTrackLoadInMapChanged(){
    }
}
