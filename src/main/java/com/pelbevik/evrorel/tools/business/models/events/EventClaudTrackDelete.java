/*
 * Carries server-side track ids to delete; the collection is held by reference, not copied.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.Collection;

public class EventClaudTrackDelete {
    public Collection<Long> serverTrackids;

    public EventClaudTrackDelete(Collection<Long> serverTrackids) {
        this.serverTrackids = serverTrackids;
    }
}
