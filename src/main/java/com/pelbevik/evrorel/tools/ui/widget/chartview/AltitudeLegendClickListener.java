/*
 * Toggles the altitude line of a SportChartViewWithBotton. Each click flips showAltitude and sets
 * the legend swatch and label to their normal colours or to grey COLOR_OFF. It then passes
 * showAltitude, showSpeed and isTimeMode together to chartView.setDisplayOptions.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击海拔图例：显示或隐藏海拔线，图例随之变灰或恢复颜色
 */
class AltitudeLegendClickListener implements View.OnClickListener {
    static final int COLOR_OFF = 0xFFCCCCCC;
    private final SportChartViewWithBotton view;

    AltitudeLegendClickListener(SportChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showAltitude = !view.showAltitude;
        view.altitudeColorView.setBackgroundColor(view.showAltitude ? 0xFF95D462 : COLOR_OFF);
        view.altitudeColorText.setTextColor(view.showAltitude ? 0xFF585A55 : COLOR_OFF);
        view.chartView.setDisplayOptions(view.showAltitude, view.showSpeed, view.isTimeMode);
    }
}
