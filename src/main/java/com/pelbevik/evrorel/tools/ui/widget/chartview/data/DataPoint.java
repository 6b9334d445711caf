/*
 * One chart point as a plain pair of double coordinates in public mutable fields.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.data;

public class DataPoint {

    public double x;
    public double y;

    public DataPoint(double x, double y){
        this.x = x;
        this.y = y;
    }
}
