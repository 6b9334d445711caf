/*
 * Toggles the altitude line of a TrackChartViewWithBotton. Each click flips altitudeVisible and
 * sets the legend swatch and label to their normal colours or to grey COLOR_OFF. It then passes
 * altitudeVisible, speedVisible and distanceAxis together to chartView.updateSeries.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击海拔图例：显示或隐藏海拔线，图例随之变灰或恢复颜色
 */
class AltitudeLineClickListener implements View.OnClickListener {
    static final int COLOR_OFF = 0xFFCCCCCC;
    private final TrackChartViewWithBotton view;

    AltitudeLineClickListener(TrackChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.altitudeVisible = !view.altitudeVisible;
        view.altitudeColorView.setBackgroundColor(view.altitudeVisible ? 0xFF95D462 : COLOR_OFF);
        view.altitudeColorLabel.setTextColor(view.altitudeVisible ? 0xFF585A55 : COLOR_OFF);
        view.chartView.updateSeries(view.altitudeVisible, view.speedVisible, view.distanceAxis);
    }
}
