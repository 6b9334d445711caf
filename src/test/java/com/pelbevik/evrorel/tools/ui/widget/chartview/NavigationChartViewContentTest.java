/*
 * Two Robolectric checks of the chart views. The first loads a route into the navigation altitude
 * chart, delivers a device position and a nearest-point event, and counts the marker's circles by
 * intercepting drawCircle on a canvas over an offscreen bitmap. The second checks that a bare
 * GridChart takes the full size that AT_MOST specs offer.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.view.View.MeasureSpec;

import com.pelbevik.evrorel.domain.events.EventTrackNavigationNearestIndexChanged;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewPreview;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.GridChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The altitude chart of a planned route shown while navigating, and the grid its charts draw on.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationChartViewContentTest {

    @Test
    public void myPlaceIsMarkedWhereIStandOnTheRoute() {
        List<LineLatlng> route = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Five points, each one thousandth of a degree north of the last starting at 30.0, all
            // at longitude 104.0, climbing from 500 to 540 in steps of 10.
            route.add(new LineLatlng(30.0 + i * 0.001, 104.0, 500 + i * 10));
        }
        NavigationChartViewContent content = new NavigationChartViewContent(RuntimeEnvironment.getApplication(), null);
        content.loadTrack(route, true);
        content.refreshChart();
        // the fix is on the route's third point
        Location here = new Location("gps");
        here.setLatitude(30.002);
        here.setLongitude(104.0);
        // The position goes through the LocationManager2 singleton. The event then names index 2
        // of 5 as the nearest point and carries that point's coordinates, matching latitude 30.002
        // = 30.0 + 2 × 0.001.
        LocationManager2.getInstance().onNewLocation(here);
        content.onEvent(new EventTrackNavigationNearestIndexChanged(2, 5, 0, route.get(2).gpsLatlng));

        ChartViewPreview chart = content.getChartView();
        // The chart is measured and laid out at 400 × 200, the same size as the bitmap drawn into
        // below, so the whole chart fits the canvas.
        chart.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 200);
        int[] circles = {0};
        // The anonymous Canvas subclass counts drawCircle calls without drawing them, while other
        // drawing still goes to the bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        // the white ring and the green dot of the marker
        assertEquals(2, circles[0]);
    }

    @Test
    public void anAtMostSpecGivesTheOfferedSize() {
        // An AT_MOST spec sets only a ceiling, and the assertions require the chart to take all of
        // it, 400 × 300, rather than a smaller content size.
        GridChart chart = new GridChart(RuntimeEnvironment.getApplication());
        chart.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(400, chart.getMeasuredWidth());
        assertEquals(300, chart.getMeasuredHeight());
    }
}
