/*
 * Carries a final tile source id, which is fixed once the constructor runs.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：地图图层更换
 */
public class EventTileSourceChanged {
    public final int tileSourceId;
    public EventTileSourceChanged(int tileSourceId){this.tileSourceId = tileSourceId;}
}
