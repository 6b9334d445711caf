/*
 * Toggles the speed line of a TrackChartViewWithBotton. Each click flips speedVisible and sets the
 * legend swatch and label to their normal colours or to grey COLOR_OFF. It then passes
 * altitudeVisible, speedVisible and distanceAxis together to chartView.updateSeries.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击速度图例：显示或隐藏速度线，图例随之变灰或恢复颜色
 */
class SpeedLineClickListener implements View.OnClickListener {
    static final int COLOR_OFF = 0xFFCCCCCC;
    private final TrackChartViewWithBotton view;

    SpeedLineClickListener(TrackChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.speedVisible = !view.speedVisible;
        view.speedColorView.setBackgroundColor(view.speedVisible ? 0xFFFDCA00 : COLOR_OFF);
        view.speedColorLabel.setTextColor(view.speedVisible ? 0xFF585A55 : COLOR_OFF);
        view.chartView.updateSeries(view.altitudeVisible, view.speedVisible, view.distanceAxis);
    }
}
