/*
 * A min-max interval whose public fields callers may change in place.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.data;

public class Range {
    public Range(double min, double max) {
        super();
        this.min = min;
        this.max = max;
    }

    public double min;
    public double max;
}
