package com.pelbevik.evrorel.tools.ui.widget.chartview.charts;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The grid behind the track charts.
 */
@RunWith(RobolectricTestRunner.class)
public class GridChartTest {

    @Test
    public void anAtMostSpecGivesTheOfferedSize() {
        GridChart chart = new GridChart(RuntimeEnvironment.getApplication());
        chart.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(400, chart.getMeasuredWidth());
        assertEquals(300, chart.getMeasuredHeight());
    }
}
