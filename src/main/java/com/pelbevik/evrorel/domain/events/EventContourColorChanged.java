/*
 * Pairs a tile source id with a color value. Both are final fields, fixed once by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：等高线地图颜色发生改变
 */

public class EventContourColorChanged {
    public final int tileSourceId;
    public final int color;

    public EventContourColorChanged(int tileSourceId, int color) {
        this.tileSourceId = tileSourceId;
        this.color = color;
    }
}
