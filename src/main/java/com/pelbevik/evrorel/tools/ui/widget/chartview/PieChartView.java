package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart slot of view_sport_record_more_data (pcvUpDown). Nothing sets data on it, so it
 * draws nothing but its background.
 */
public class PieChartView extends View {

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
