/*
 * Carries a tile source id and a color as final ints; the constructor is declared before the
 * fields, which Java allows.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：轨迹网络文件加载，颜色改变之后，就需要告诉其他页面更改关于网络图层的加载
 */
public class EventTrackNetWorkColorChanged {
    public EventTrackNetWorkColorChanged(int tileSourceId, int color) {
        this.tileSourceId = tileSourceId;
        this.color = color;
    }
    public final int tileSourceId;

    public final int color;
}
