/*
 * Carries one flag, isMapDownload3g, whose false default the constructor replaces.
 */
package com.pelbevik.evrorel.domain.events;

public class EventMapOnlyDownWifi {
    public boolean isMapDownload3g = false;

    public EventMapOnlyDownWifi(boolean isMapDownload3g) {
        super();
        this.isMapDownload3g = isMapDownload3g;
    }
}
