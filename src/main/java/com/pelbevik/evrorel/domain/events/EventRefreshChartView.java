/*
 * Holds two line-visibility flags and an isDrawRender code, all set together by the one
 * constructor and left public and mutable afterwards.
 */
package com.pelbevik.evrorel.domain.events;

public class EventRefreshChartView {
    // 是否显示曲线
    public boolean isAltitudeLineShow, isSpeedLineShow;
    // 0 不阻断刷新，1 阻断刷新，2 阻断刷新且手指抬起状态
    public int isDrawRender;

    public EventRefreshChartView(boolean isAltitudeLineShow, boolean isSpeedLineShow, int isDrawRender) {
        this.isAltitudeLineShow = isAltitudeLineShow;
        this.isSpeedLineShow = isSpeedLineShow;
        this.isDrawRender = isDrawRender;
    }
}
