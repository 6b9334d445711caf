/*
 * Immutable event pairing a tile source id with the new contour color value.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 等高线轮廓线颜色改变事件
 */

public class EventContourColorChanged {
    public final int tileSourceId;
    public final int color;

    public EventContourColorChanged(int tileSourceId, int color) {
        this.tileSourceId = tileSourceId;
        this.color = color;
    }
}
