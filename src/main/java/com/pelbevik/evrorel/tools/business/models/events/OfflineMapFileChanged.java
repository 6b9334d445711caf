/*
 * Event naming the tile source whose offline map file changed; the name is stored as given.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class OfflineMapFileChanged {

    public OfflineMapFileChanged(String tileSourceName)
    {
        super();
        this.tileSourceName = tileSourceName;
    }

    public String tileSourceName;

}
