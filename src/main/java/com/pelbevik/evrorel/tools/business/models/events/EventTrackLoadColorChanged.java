/*
 * Event carrying a track id and a color int, both set by the constructor and left public and
 * mutable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackLoadColorChanged {

    public int trackId;
    public int color;
    public EventTrackLoadColorChanged(int trackId, int color)
    {
        super();
        this.trackId = trackId;
        this.color = color;
    }

}
