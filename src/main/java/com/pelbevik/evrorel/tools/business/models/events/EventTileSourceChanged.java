/*
 * Carries one final tile source id, fixed at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * tilesource修改
 */
public class EventTileSourceChanged {

    /**
     * id
     */
    public final int tileSourceId;

    public EventTileSourceChanged(int tileSourceId){
        this.tileSourceId = tileSourceId;
    }
}
