/*
 * Empty event with a no-argument constructor and no fields; only its type carries meaning.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackLoadInMapChanged {

    public EventTrackLoadInMapChanged()
    {
        super();
    }

}
