/*
 * Immutable event pairing a tile source id with a color; both final fields are set once in the
 * constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackNetWorkColorChanged {

    public EventTrackNetWorkColorChanged(int tileSourceId, int color)
    {
        super();
        this.tileSourceId = tileSourceId;
        this.color = color;
    }

    public final int tileSourceId, color;

}
