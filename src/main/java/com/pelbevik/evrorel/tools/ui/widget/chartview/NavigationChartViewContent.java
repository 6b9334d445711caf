/*
 * Shows a planned route's altitude profile against distance from its first point and marks the
 * navigator's current position on that curve. loadTrack builds the altitude series, the x range
 * and the cached coordinate arrays, and refreshChart pushes them into the ChartViewPreview child
 * made in initChart, so it must follow a successful loadTrack. While attached, the view listens on
 * the event bus for nearest-point changes and turns each one into an index into the cached arrays.
 * Touches inside the chart ask the parent given through setParentGroup to stop intercepting until
 * the finger lifts.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventTrackNavigationNearestIndexChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewPreview;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.common.TrackFragmentStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路规划高程显示
 */
public class NavigationChartViewContent extends FrameLayout
{
    private ChartViewPreview chartPreview;
    // 网格数量
    private static final int X_GRID_COUNT = 6;
    private static final int Y_GRID_COUNT = 5;

    private ChartSeries altitudeSeries;

    /**
     * X range built by loadTrack and null until then; refreshChart passes it on as it is.
     */
    private Range distanceRange;
    // 缓存线路规划的经纬度列表
    private double[] latitudes;
    private double[] longitudes;
    public NavigationChartViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartPreview = null;
        initChart();
    }

    public void initChart() {
        // A FrameLayout skips its own drawing by default; clearing that flag lets this view draw.
        setWillNotDraw(false);
        setPadding(0, 0, 0, 0);

        chartPreview = new ChartViewPreview(getContext());
        chartPreview.setParentGroup((ViewGroup)getParent());
        addView(chartPreview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.TRANSPARENT);

        chartPreview.setDashLongitude(false);
        chartPreview.setLongtitudeFontColor(0x99FFFFFF);
        chartPreview.setDashLatitude(false);
        chartPreview.setLatitudeFontColor(0x99FFFFFF);
        chartPreview.setDisplayLatitude(true);
        chartPreview.setDisplayLongitude(true);
        // Six vertical and five horizontal grid divisions.
        chartPreview.setAxisXGrids(X_GRID_COUNT);
        chartPreview.setAxisYGrids(Y_GRID_COUNT);
    }


    public void loadTrack(List<LineLatlng> data , boolean forward)
    {
        if (data == null || data.isEmpty()) return;

        // Collections.reverse reorders the caller's list in place, so after a backward load the
        // caller's list stays reversed.
        if(!forward){
            // 倒序显示轨迹数据
            Collections.reverse(data);
        }
        // 预览轨迹图波形 X 轴为里程数
        List<DataPoint> points = new ArrayList<>();
        // Statistics are fed in list order, so totalDistance and getDistanceToFirstPoint(i) below
        // line up with the indexes of data.
        TrackFragmentStatistics chart = new TrackFragmentStatistics();
        for (LineLatlng p : data) {
            chart.nextPoint(p.gpsLatlng.latitude, p.gpsLatlng.longitude, p.altitude, p.speed, p.time);
        }
        // Example: a totalDistance of 12345 makes km true, the total becomes 12.345, and each x
        // value in the loop below is divided by 1000. Below 10000 the raw units are kept.
        final boolean km = chart.totalDistance >= 10000;
        if (km) {
            chart.totalDistance = chart.totalDistance / 1000;
        }
        if (chartPreview != null) {
            chartPreview.setKm(km);
        }
        List<Double> altitudeList = new ArrayList<>();
        int altitudeLength = data.size();
        // The coordinate arrays have the same order and length as points, which onEvent relies on
        // to map an index back to a position.
        latitudes = new double[altitudeLength];
        longitudes = new double[altitudeLength];
        for (int i = 0; i < altitudeLength; i ++)
        {
            LineLatlng p = data.get(i);
            double gV = p.altitude;
            double gX = chart.getDistanceToFirstPoint(i);
            if (km) {
                gX = gX / 1000;
            }
            points.add(new DataPoint(gX, gV));
            latitudes[i] = p.gpsLatlng.latitude;
            longitudes[i] = p.gpsLatlng.longitude;
            altitudeList.add(gV);
        }

        // The upper bound is rounded up to int, so 12.345 km gives a range of 0..13.
        distanceRange = new Range(0, (int) Math.ceil(chart.totalDistance));
        // 计算海拔范围
        Range yAxisRange = computeAltitudeRange(altitudeList);
        // 取整
        yAxisRange.min = (int) yAxisRange.min - 1;
        // 显示范围取12的倍数再加6
        int multi = ((int) (yAxisRange.max - yAxisRange.min)) / (12) + 1;
        // Example: altitudes 103.7 to 160.2 give min 102, a span of 58.2 truncated to 58, multi
        // 58/12+1 = 5, and max 102+6+60 = 168. The +1 keeps max above the real maximum even when
        // the span is an exact multiple of 12.
        yAxisRange.max = yAxisRange.min + 6 + 12 * multi ;
        altitudeSeries = new ChartSeries();
        altitudeSeries.setOrder(Color.parseColor("#aeadad"));
        altitudeSeries.setSeriesName(App.app.getString(R.string.altitude));
        altitudeSeries.setLineWidth(4);
        altitudeSeries.setPointSize(8);
        altitudeSeries.setData(points, yAxisRange);

        // 用最新定位更新导航位置
        LatLng lastLatLng = LocationManager2.getInstance().getLatestBetterLatLng();
        if (lastLatLng != null)
            TrackNavigationManager.getInstance().updateLocation(lastLatLng);
    }

    public void refreshChart() {
        // Distance on the x axis with render mode 2, and the altitude series is passed in both
        // series slots.
        chartPreview.setTimeOrDis(true);
        chartPreview.setDrawRender(2);
        chartPreview.setDataXRange(distanceRange);
        chartPreview.setSeries(altitudeSeries, altitudeSeries, true, true);
        postInvalidate();
    }

    public ChartViewPreview getChartView() {
        return chartPreview;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, and the unregister in
        // onDetachedFromWindow is its required pair. Subscribe with MAIN delivers events on the UI
        // thread.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    // 导航当前坐标索引
    private int myLocationIndex = -1;
    /**
     * 导航最近点变化时，在曲线上标记当前位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventTrackNavigationNearestIndexChanged event) {
        // Negative indices are rejected.
        if (chartPreview == null
                || altitudeSeries == null
                || altitudeSeries.getPoints() == null || altitudeSeries.getPoints().isEmpty()
                || event.getNearestPointIndex() < 0
                || event.getPoint() == null
                || latitudes == null || longitudes == null) return;
        // Also requires the arrays and the plotted series to have the same length, so an index
        // found in latitudes is valid for the curve too.
        if(latitudes == null
                ||longitudes == null
                ||latitudes.length != longitudes.length
                ||altitudeSeries.getPoints().size() != latitudes.length){
            return;
        }
        // 点数一致时直接使用最近点索引，否则按坐标查找
        if(latitudes.length == event.getTotalPointNum()){
            myLocationIndex =  event.getNearestPointIndex() ;
            chartPreview.setMyLocationIndex(myLocationIndex, new LatLng(latitudes[myLocationIndex], longitudes[myLocationIndex]));
        }else{
            LatLng pos = event.getPoint();
            for(int i = 0,size = latitudes.length;i<size;i++){
                if(latitudes[i] == pos.latitude &&longitudes[i] == pos.longitude){
                    myLocationIndex = i ;
                    chartPreview.setMyLocationIndex(myLocationIndex, new LatLng(latitudes[myLocationIndex], longitudes[myLocationIndex]));
                    break;
                }
            }
        }
    }

    /**
     * 用于解决线路规划起始点和高程曲线滑动的冲突
     * 手指进入高程曲线后，父布局不再处理滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN and MOVE keep the parent from taking the gesture and UP releases it. The return is
        // always super's result, so this view does not change interception itself.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (parentGroup != null) {
                    // 不再拦截
                    parentGroup.requestDisallowInterceptTouchEvent(true);
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (parentGroup != null) {
                    // 继续拦截
                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * postInvalidate schedules the redraw and may be called off the UI thread.
     */
    public void setTouchPointX(int touchX) {
        chartPreview.setTouchPointX(touchX);
        chartPreview.postInvalidate();
    }

    public void clearChart() {
        // Empties the preview only; altitudeSeries and distanceRange stay, so a later refreshChart
        // draws the previous route again.
        chartPreview.setSeries(null, null, false, false);
        chartPreview.setDataXRange(null);
    }

    /**
     * One pass finds min and max, so a single altitude of 50 gives 50..50. A null or empty list
     * yields 0..1, which loadTrack never reaches because it returns early on empty data.
     */
    private Range computeAltitudeRange(List<Double> altitudeList) {
        if (altitudeList == null || altitudeList.isEmpty()) {
            return new Range(0, 1);
        }
        double minV = altitudeList.get(0);
        double maxV = minV;
        for (double v : altitudeList) {
            if (v < minV) {
                minV = v;
            }
            if (v > maxV) {
                maxV = v;
            }
        }
        return new Range(minV, maxV);
    }

    // 高程曲线的父布局
    private ViewGroup parentGroup = null;
    /**
     * Until this is set, onInterceptTouchEvent leaves the parent's interception alone.
     */
    public void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }
}
