/*
 * Immutable event carrying one folder path string, stored as given with no null or format check.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackNetworkFolderDelete {

    public EventTrackNetworkFolderDelete(String folderPath)
    {
        super();
        this.folderPath = folderPath;
    }

    public final String folderPath;

}
