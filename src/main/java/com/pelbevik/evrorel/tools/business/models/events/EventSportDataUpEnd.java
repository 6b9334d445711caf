/*
 * Reports the end of a data upload: whether every item succeeded and whether the sync was manual.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSportDataUpEnd {
    public boolean isAllUpSucceed;
    public boolean isManualSync = false;

    public EventSportDataUpEnd(boolean isAllUpSucceed, boolean isManualSync) {
        this.isAllUpSucceed = isAllUpSucceed;
        this.isManualSync = isManualSync;
    }
}
