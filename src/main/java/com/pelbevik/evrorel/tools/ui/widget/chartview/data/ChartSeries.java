/*
 * Holds one chart line: its points, a Y range, a name, an order value, and drawing settings such
 * as line width, point size, color and visibility. setData and the three-argument constructor
 * store the caller's list itself, so later changes to that list appear in the series.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.data;

import java.util.ArrayList;
import java.util.List;

public class ChartSeries {

    public static final int DEFAULT_LINE_WIDTH = 4;
    public static final int MIN_LINE_WIDTH = 3;

    private List<DataPoint> points;
    private String seriesName;
    private int order;


    /**
     * Range is set only here; the three-argument constructor leaves it null.
     */
    public void setData(List<DataPoint> points, Range range) {
        this.points = points;
        this.range = range;
    }

    private String axisLabel;

    public List<DataPoint> getPoints() {
        return points;
    }

    public int getPointSize() {
        return pointSize;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getAxisLabel() {
        return axisLabel;
    }

    public Range getRange() {
        return range;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAxisLabel(String axisLabel) {
        this.axisLabel = axisLabel;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    private boolean visible = true;

    private int lineColor;

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public ChartSeries() {
        super();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ChartSeries(List<DataPoint> points, String seriesName, int order) {
        super();
        this.points = points;
        this.seriesName = seriesName;
        this.order = order;
    }

    /**
     * Defaults when no setter is called are width 3, point size 4, visible true and range null.
     */
    private int lineWidth = 3;

    private int pointSize = 4;

    private Range range = null;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addPoint(DataPoint point) {
        // The list is created on first add; if one was passed in, points are appended to that
        // caller's list.
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
    }

}
