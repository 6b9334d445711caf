/*
 * Holds a mutable pair of x and y coordinates as doubles.
 */
package com.pelbevik.evrorel.map.model;

/**
 * 点的位置
 */
public class PointPosition {
    public double x;
    public double y;

    public PointPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

}
