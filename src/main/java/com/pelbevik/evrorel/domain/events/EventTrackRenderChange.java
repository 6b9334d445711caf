/*
 * Carries one colorType code from 0 to 3, and the constructor accepts any int without a range
 * check.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackRenderChange {
    /**
     * 0 全线路
     * 1 上升
     * 2 平线
     * 3 下降
     */
    public int colorType = 0;

    public EventTrackRenderChange(int colorType){
        this.colorType = colorType;
    }
}
