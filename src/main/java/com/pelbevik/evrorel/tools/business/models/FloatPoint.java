/*
 * Holds a mutable pair of float screen coordinates, both zero when built with no arguments.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 浮点坐标点(屏幕像素)
 */
public class FloatPoint {
    public float x;
    public float y;

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
