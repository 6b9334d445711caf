package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击里程：横轴按里程（SportChartView 的 isTimeMode 为 true 时横轴是里程）
 */
class MileageClickListener implements View.OnClickListener {
    static final int COLOR_SELECTED = 0xFF00B06D;
    static final int COLOR_NORMAL = 0xFF585A55;
    private final SportChartViewWithBotton view;

    MileageClickListener(SportChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.isTimeMode = true;
        view.timeText.setTextColor(view.isTimeMode ? COLOR_NORMAL : COLOR_SELECTED);
        view.mileageText.setTextColor(view.isTimeMode ? COLOR_SELECTED : COLOR_NORMAL);
        view.chartView.setDisplayOptions(view.showAltitude, view.showSpeed, view.isTimeMode);
    }
}
