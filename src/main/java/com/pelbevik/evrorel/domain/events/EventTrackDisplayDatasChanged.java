/*
 * A marker event carrying no data; only its type matters.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackDisplayDatasChanged {
    public EventTrackDisplayDatasChanged(){

    }
}
