/*
 * Event wrapping the Track that was updated; the reference is stored as given, with no null check.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.Track;

public class EventTrackUpdated {

    public Track updatedTrack;

    public EventTrackUpdated(Track updatedTrack)
    {
        super();
        this.updatedTrack = updatedTrack;
    }

}
