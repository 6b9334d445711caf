/*
 * Draws two lines over a track: each point's recorded altitude and its corrected altitude, both
 * plotted against distance from the first point. setTrackData feeds the points to
 * TrackFragmentStatistics for distances and picks metres or kilometres. It then fills one
 * ChartSeries per line and pads each Y range. refreshChart hands xRange and both series to the
 * ChartViewPreview child made in initChart. These values stay in fields between the two calls, so
 * setTrackData must run first; clearData empties the chart.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewPreview;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.evrorel.common.TrackFragmentStatistics;

import java.util.ArrayList;
import java.util.List;

public class TrackAltitudeCorrectViewDraw extends FrameLayout {
    private ChartViewPreview chartView = null;
    private Range xRange;
    private Paint paint;
    private static final int AXIS_X_GRIDS = 5;
    private static final int AXIS_Y_GRIDS = 5;
    private ChartSeries altitudeSeries;
    private ChartSeries correctionSeries;

    public TrackAltitudeCorrectViewDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public void setTrackData(List<LineLatlng> LineLatlngs, Double[] correctAltitudes) {
        // correctAltitudes is read by the same index as LineLatlngs, so it needs at least one
        // entry per point; null or empty input leaves the earlier series in place.
        if (LineLatlngs == null || LineLatlngs.isEmpty() || correctAltitudes == null || correctAltitudes.length <= 0) {
            return;
        }
        List<DataPoint> altitudePts = new ArrayList<DataPoint>();
        List<DataPoint> correctPts = new ArrayList<DataPoint>();
        boolean isKm = false;
        TrackFragmentStatistics statis = new TrackFragmentStatistics();
        // A first pass gives the statistics object every point, so the total and per-point
        // distances are known before any DataPoint is built.
        for (LineLatlng ll : LineLatlngs) {
            LatLng gpsLatlng = ll.gpsLatlng;
            statis.nextPoint(gpsLatlng.latitude, gpsLatlng.longitude, ll.altitude, ll.speed, ll.time);
        }
        if (statis.totalDistance >= 10000) {
            isKm = true;//总距离不小于10公里时用千米显示，总距离和每点到第一点的距离也相应转化为千米
            statis.totalDistance = statis.totalDistance / 1000;
        }
        if (chartView != null) {
            chartView.setKm(isKm);
        }
        List<Double> yValue = new ArrayList<Double>();
        List<Double> yValue2 = new ArrayList<Double>();
        int len = LineLatlngs.size();
        for (int i = 0; i < len; i++) {
            LineLatlng ll = LineLatlngs.get(i);
            double y = ll.altitude;
            double distance = statis.getDistanceToFirstPoint(i);
            // Per-point distances are scaled like the total, e.g. 12500 becomes 12.5.
            if (isKm) {
                distance = distance / 1000;
            }
            DataPoint cwp = new DataPoint(distance, y);
            altitudePts.add(cwp);
            y = correctAltitudes[i];
            cwp = new DataPoint(distance, y);
            correctPts.add(cwp);
            yValue.add((double) ll.altitude);
            yValue2.add(y);
        }
        // The cast to int truncates, so a 12.5 km track ends its X axis at 12.
        xRange = new Range(0, (int) (statis.totalDistance));
        Range yRange1 = computeRange(yValue);
        // Each Y range is padded: min becomes its integer part minus one, and max becomes the new
        // min plus 6 plus enough whole steps of 12 to cover the data. E.g. altitudes 103.7 to
        // 131.2 give min 102; (int)29.2/12+1 gives 3 steps; max is 102+6+36 = 144.
        yRange1.min = (int) (yRange1.min) - 1;
        yRange1.max = 6 + yRange1.min + ((int) (yRange1.max - yRange1.min) / 12 + 1) * 12;
        Range yRange2 = computeRange(yValue2);
        yRange2.min = (int) (yRange2.min) - 1;
        yRange2.max = 6 + yRange2.min + ((int) (yRange2.max - yRange2.min) / 12 + 1) * 12;
        altitudeSeries = new ChartSeries();
        altitudeSeries.setOrder(Color.parseColor("#aeadad"));
        altitudeSeries.setSeriesName(App.app.getString(R.string.altitude));
        altitudeSeries.setLineWidth(4);
        altitudeSeries.setPointSize(8);
        altitudeSeries.setData(altitudePts, yRange1);
        correctionSeries = new ChartSeries();
        correctionSeries.setOrder(Color.parseColor("#95d462"));
        correctionSeries.setSeriesName(App.app.getString(R.string.altitude));
        correctionSeries.setLineWidth(4);
        correctionSeries.setPointSize(8);
        correctionSeries.setData(correctPts, yRange2);
    }

    public void initChart() {
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(0xAA000000);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dpToPx(12.0f));
        setPadding(0, 0, 0, 0);
        chartView = new ChartViewPreview(getContext());
        chartView.setParentGroup((ViewGroup) getParent());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(chartView, lp);
        setBackgroundColor(0);

        chartView.setDashLongitude(false);
        int axisColor = 0x99FFFFFF;
        chartView.setLongtitudeFontColor(axisColor);
        chartView.setDashLatitude(false);
        chartView.setLatitudeFontColor(axisColor);
        chartView.setDisplayLatitude(false);
        chartView.setDisplayLongitude(false);
        chartView.setAxisXGrids(AXIS_X_GRIDS);
        chartView.setAxisYGrids(AXIS_Y_GRIDS);
    }

    public void refreshChart() {
        // postInvalidate schedules the redraw and may be called from a thread other than the UI
        // thread.
        chartView.setTimeOrDis(true);
        chartView.setDataXRange(xRange);
        chartView.setSeries(altitudeSeries, correctionSeries, true, true);
        postInvalidate();
    }

    public ChartViewPreview getChartView() {
        return chartView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void clearData() {
        // Only the chart is reset; xRange and both series fields keep their values, so a later
        // refreshChart shows them again.
        chartView.setSeries(null, null, false, false);
        chartView.setDataXRange(null);
    }


    private Range computeRange(List<Double> data) {
        // Null or empty data gives a default range of 0 to 1.
        if (data == null || data.isEmpty()) {
            return new Range(0, 1);
        }
        double min = data.get(0);
        double max = min;

        // A single scan finds both extremes, e.g. [5.0, 2.0, 9.0] gives min 2 and max 9.
        for (Double v : data) {
            if (v < min) {
                min = v;
            }
            if (v > max) {
                max = v;
            }
        }
        return new Range(min, max);
    }
}
