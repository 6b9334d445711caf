package com.pelbevik.evrorel.tools.ui.widget.chartview.data;

import java.util.List;

/**
 * One line of ChartViewCompare: its points, y range, title and style.
 */
public class LineChartData {

    private List<ChartPoint> lineData;
    private Range yDatasRange;
    private String title;
    private int lineColor;
    private int lineStrokeWidth;
    private int pointRadius;

    /**
     * Keeps the caller's list and Range object themselves.
     */
    public void setLineData(List<ChartPoint> lineData, Range yDatasRange) {
        this.lineData = lineData;
        this.yDatasRange = yDatasRange;
    }

    public List<ChartPoint> getLineData() {
        return lineData;
    }

    public Range getyDatasRange() {
        return yDatasRange;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineStrokeWidth() {
        return lineStrokeWidth;
    }

    public void setLineStrokeWidth(int lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }
}
