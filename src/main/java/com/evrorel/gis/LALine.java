/*
 * Plain holder for a line as an LAPoint array plus a separately stored count; the constructor
 * stores both as given without checking they agree.
 */
package com.evrorel.gis;

import java.util.Arrays;

/**
 * Define the Line object
 *
 */
public class LALine {
    public int pointsCount;
    public LAPoint[] pointsData;

    public LALine(){

    }

    @Override
    public String toString() {
        return "{pointsCount=" + this.pointsCount + ", pointsData=" + Arrays.toString(this.pointsData) + "}";
    }

    public LALine(int pointsCount, LAPoint[] pointsData) {
        this.pointsCount = pointsCount;
        this.pointsData = pointsData;
    }
}
