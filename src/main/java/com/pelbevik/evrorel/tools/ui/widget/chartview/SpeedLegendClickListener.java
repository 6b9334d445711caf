/*
 * Toggles the speed line of a SportChartViewWithBotton. Each click flips showSpeed and sets the
 * legend swatch and label to their normal colours or to grey COLOR_OFF. It then passes
 * showAltitude, showSpeed and isTimeMode together to chartView.setDisplayOptions.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.view.View;

/**
 * 点击速度图例：显示或隐藏速度线，图例随之变灰或恢复颜色
 */
class SpeedLegendClickListener implements View.OnClickListener {
    static final int COLOR_OFF = 0xFFCCCCCC;
    private final SportChartViewWithBotton view;

    SpeedLegendClickListener(SportChartViewWithBotton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showSpeed = !view.showSpeed;
        view.speedColorView.setBackgroundColor(view.showSpeed ? 0xFFFDCA00 : COLOR_OFF);
        view.speedColorText.setTextColor(view.showSpeed ? 0xFF585A55 : COLOR_OFF);
        view.chartView.setDisplayOptions(view.showAltitude, view.showSpeed, view.isTimeMode);
    }
}
