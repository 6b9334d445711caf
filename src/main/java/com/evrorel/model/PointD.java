/*
 * Holds a mutable pair of doubles; the no-argument constructor leaves both at zero.
 */
package com.evrorel.model;

/**
 * 双精度平面点，x 为经度方向，y 为纬度方向
 */
public class PointD {
    public double x;
    public double y;

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
