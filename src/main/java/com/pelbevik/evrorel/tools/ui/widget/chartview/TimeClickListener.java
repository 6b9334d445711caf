/*
 * Switches a SportChartViewWithBotton to the time axis. Each click sets isTimeMode to false,
 * colours timeText with COLOR_SELECTED and mileageText with COLOR_NORMAL, and passes the unchanged
 * altitude and speed flags to chartView.setDisplayOptions. Repeated clicks leave the same state.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击时间：横轴按时间（SportChartView 的 isTimeMode 为 false 时横轴是时间）
 */
class TimeClickListener implements View.OnClickListener {
    static final int COLOR_SELECTED = 0xFF00B06D;
    static final int COLOR_NORMAL = 0xFF585A55;
    private final SportChartViewWithBotton view;

    TimeClickListener(SportChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.isTimeMode = false;
        view.timeText.setTextColor(view.isTimeMode ? COLOR_NORMAL : COLOR_SELECTED);
        view.mileageText.setTextColor(view.isTimeMode ? COLOR_SELECTED : COLOR_NORMAL);
        view.chartView.setDisplayOptions(view.showAltitude, view.showSpeed, view.isTimeMode);
    }
}
