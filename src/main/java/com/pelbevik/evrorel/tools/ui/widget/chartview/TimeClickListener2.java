/*
 * Switches a TrackChartViewWithBotton to the time axis. Each click sets distanceAxis to false,
 * colours timeView with COLOR_SELECTED and mileageView with COLOR_NORMAL, and passes the unchanged
 * altitude and speed flags to chartView.updateSeries.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击时间：横轴按时间
 */
class TimeClickListener2 implements View.OnClickListener {
    static final int COLOR_SELECTED = 0xFF00B06D;
    static final int COLOR_NORMAL = 0xFF585A55;
    private final TrackChartViewWithBotton view;

    TimeClickListener2(TrackChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.distanceAxis = false;
        view.mileageView.setTextColor(view.distanceAxis ? COLOR_SELECTED : COLOR_NORMAL);
        view.timeView.setTextColor(view.distanceAxis ? COLOR_NORMAL : COLOR_SELECTED);
        view.chartView.updateSeries(view.altitudeVisible, view.speedVisible, view.distanceAxis);
    }
}
