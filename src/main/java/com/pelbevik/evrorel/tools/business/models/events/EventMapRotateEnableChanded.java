/*
 * Carries one rotation-enabled flag whose true default the constructor always replaces.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图是否能旋转改变
 *
 */
public class EventMapRotateEnableChanded {
    /** 是否能旋转 */
    public boolean isRotate = true;

    public EventMapRotateEnableChanded(boolean rotate) {
        this.isRotate = rotate;
    }
}
