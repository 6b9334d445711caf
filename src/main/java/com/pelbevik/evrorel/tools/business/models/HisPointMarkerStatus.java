/*
 * Lists the three display states of a history point marker.
 */
package com.pelbevik.evrorel.tools.business.models;

public enum HisPointMarkerStatus {
    WithTitle,
    NoTitle,
    Hide;


    /**
     * Any other ordinal, such as 7 or -1, falls back to `WithTitle`.
     */
    public static HisPointMarkerStatus fromOrdinal(int status) {
        HisPointMarkerStatus trackLineDirection = WithTitle;
        if (status == NoTitle.ordinal()) {
            trackLineDirection = NoTitle;
        } else if (status == Hide.ordinal()) {
            trackLineDirection = Hide;
        }
        return trackLineDirection;
    }
}
