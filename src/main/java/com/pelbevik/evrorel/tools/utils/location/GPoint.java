/*
 * Plain mutable data holder for one indexed, timed point with three coordinates and a speed.
 */
package com.pelbevik.evrorel.tools.utils.location;

public class GPoint {
    public int index;
    public double speed;
    public double x;
    public double y;
    public double z;
    public long time;
}
