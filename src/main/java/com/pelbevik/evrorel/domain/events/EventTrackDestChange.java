/*
 * A fieldless event whose empty constructor adds nothing.
 */
package com.pelbevik.evrorel.domain.events;

//地图回放目标点更改
public class EventTrackDestChange {

    public EventTrackDestChange(){

    }
}
