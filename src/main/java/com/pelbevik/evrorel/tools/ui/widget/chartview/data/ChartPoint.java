package com.pelbevik.evrorel.tools.ui.widget.chartview.data;

/**
 * One point of a comparison line: dataX is the distance from the first point, dataY the value
 * (altitude or speed).
 */
public class ChartPoint {

    public double dataX;
    public double dataY;

    public ChartPoint(double dataX, double dataY) {
        this.dataX = dataX;
        this.dataY = dataY;
    }
}
