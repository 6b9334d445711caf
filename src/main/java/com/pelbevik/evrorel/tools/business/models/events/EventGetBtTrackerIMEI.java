/*
 * Immutable event carrying the tracker IMEI as a string.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventGetBtTrackerIMEI {
    public final String imeiStr;

    public EventGetBtTrackerIMEI(String imeiStr) {
        this.imeiStr = imeiStr;
    }
}
