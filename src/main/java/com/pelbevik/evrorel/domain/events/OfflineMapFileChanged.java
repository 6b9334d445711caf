/*
 * Carries one tile source name string taken from the constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class OfflineMapFileChanged {

    public String tileSourceName;
    public OfflineMapFileChanged(String tileSourceName){
        this.tileSourceName=tileSourceName;
    }
}
