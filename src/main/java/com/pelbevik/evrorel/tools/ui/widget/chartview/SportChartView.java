/*
 * Builds altitude and speed charts for one sport record inside a FrameLayout that holds a
 * ChartView and draws unit captions in its own bottom padding. setSportRecordId clears the chart
 * and reads the record's points asynchronously. PointsLoadListener then calls setSportPoints,
 * which builds four series (altitude and speed, each against cumulative distance and against point
 * time), followed by setDisplayOptions, which hands one pair and its x range to the ChartView.
 * When isTimeMode is true, the distance-based series and range are used; otherwise the time-based
 * ones are used.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.io.db.access.SportPointDB;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartView;
import app.util.ViewDrawUtils;
import app.util.DensityUtils;
import app.util.GeoUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportChartView extends FrameLayout
{
  private final int axisXGrids = 5;
  private final int axisYGrids = 5;
  private Range distanceRange;
  private Range timeRange;
  private ChartSeries distanceAltitudeSeries;
  private ChartSeries distanceSpeedSeries;
  private ChartSeries timeAltitudeSeries;
  private ChartSeries timeSpeedSeries;
  /**
   * Package-private so PointsLoadListener can pass the current options back into setDisplayOptions
   * after a load.
   */
  boolean showAltitude;
  boolean showSpeed;
  private ChartView chartView = null;
  /**
   * True selects the distance x axis in setDisplayOptions and the distance caption in onDraw.
   */
  boolean isTimeMode;
  
  private Paint textPaint;
  /**
   * Zero means no record; loadPoints only queries for ids above zero.
   */
  private int sportRecordId = 0;
  /**
   * Both labels stay empty until setSportPoints runs, so onDraw draws an empty centre caption
   * before then.
   */
  private String distanceLabel = "";
  private String timeLabel = "";
  
  public SportChartView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.showAltitude = true;
    this.showSpeed = true;
    this.isTimeMode = true;
    
    init();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Drops the EventBus subscription only if one exists, so the bus keeps no reference to a
    // detached view.
    unregisterEventBus();
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    
    // Captions sit halfway into the 28dp bottom padding set in init. The left one names the
    // altitude unit and the right one the speed unit, matching the two series' y scales.
    ViewDrawUtils.drawTextAlignLeft(canvas, this.textPaint, AppContext.instance.getString(R.string.altitude) + ":" + AppContext.instance.getString(R.string.meter), getPaddingLeft(), getHeight() - getPaddingBottom() / 2);
    
    ViewDrawUtils.drawTextAlignRight(canvas, this.textPaint, AppContext.instance.getString(R.string.speed) + ":" + AppContext.instance.getString(R.string.km_h), getMeasuredWidth() - getPaddingRight(), getHeight() - getPaddingBottom() / 2);
    
    String str = "";
    // The centre caption follows the same isTimeMode choice as setDisplayOptions, so it names the
    // x axis actually plotted.
    if (this.isTimeMode) {
      str = this.distanceLabel;
    } else {
      str = this.timeLabel;
    }
    ViewDrawUtils.drawTextAlignCenter(canvas, this.textPaint, str, getMeasuredWidth() / 2, getHeight() - getPaddingBottom() / 2);
  }
  
  public void setUnitTextColor(int color) {
    this.textPaint.setColor(color);
  }
  
  public void init()
  {
    // A FrameLayout skips onDraw by default, and without this call the captions would never be
    // drawn.
    setWillNotDraw(false);
    this.textPaint = new Paint();
    this.textPaint.setColor(-1442840576);
    
    this.textPaint.setAntiAlias(true);
    this.textPaint.setTextSize(DensityUtils.dpToPx(12.0F));
    
    // The large bottom padding reserves the strip where onDraw writes the captions below the
    // chart.
    setPadding((int)DensityUtils.dpToPx(5.0F), (int)DensityUtils.dpToPx(5.0F), (int)DensityUtils.dpToPx(5.0F), (int)DensityUtils.dpToPx(28.0F));
    this.chartView = new ChartView(getContext());
    // -1 is MATCH_PARENT for both sides. The top margin of 5 is in raw pixels, not dp.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    layoutParams.setMargins(0, 5, 0, 0);
    addView(this.chartView, layoutParams);
    setBackgroundColor(0);
    
    this.chartView.setDashLongitude(false);
    this.chartView.setLongtitudeFontColor(-1711276033);
    this.chartView.setDashLatitude(false);
    this.chartView.setLatitudeFontColor(-1711276033);
    this.chartView.setDisplayLatitude(true);
    this.chartView.setDisplayLongitude(true);
    this.chartView.setAxisXGrids(5);
    this.chartView.setAxisYGrids(5);
  }
  
  public void setSportRecordId(int sportRecordId) {
    this.sportRecordId = sportRecordId;
    // Clearing first keeps the previous record's lines off screen while the new points load.
    clearData();
    loadPoints();
  }
  
  public void loadPoints() {
    if (this.sportRecordId > 0) {
      // Passes true as the listener's isRunInUI flag; onSucceed then builds the series and pushes
      // them to the chart.
      SportPointDB.getInstace().getAllPointsBySportRecordIdAsyc(this.sportRecordId, new PointsLoadListener(this, true));
    }
  }
  
  public void setDisplayOptions(boolean showAltitude, boolean showSpeed, boolean isTimeMode) {
    this.showAltitude = showAltitude;
    this.showSpeed = showSpeed;
    this.isTimeMode = isTimeMode;
    this.chartView.setTimeOrDis(isTimeMode);
    if (this.isTimeMode) {
      // Before setSportPoints has run, the ranges and series are null, so the chart gets null
      // lines.
      this.chartView.setDataXRange(this.distanceRange);
      this.chartView.setLines(this.showAltitude ? this.distanceAltitudeSeries : null, this.showSpeed ? this.distanceSpeedSeries : null);
    } else {
      this.chartView.setDataXRange(this.timeRange);
      this.chartView.setLines(this.showAltitude ? this.timeAltitudeSeries : null, this.showSpeed ? this.timeSpeedSeries : null);
    }
    // postInvalidate may be called off the UI thread and redraws the captions for the new mode.
    postInvalidate();
  }
  
  public void setSportPoints(List<SportPoint> points) {
    // Null or empty input returns early and leaves earlier series, ranges and labels as they were.
    if ((points == null) || (points.isEmpty())) {
      return;
    }
    List<DataPoint> distanceSpeedPoints = new ArrayList<>();
    List<DataPoint> distanceAltitudePoints = new ArrayList<>();
    
    List<DataPoint> timeSpeedPoints = new ArrayList<>();
    List<DataPoint> timeAltitudePoints = new ArrayList<>();
    // Both maps are keyed by point index and are read back by index in the second loop.
    Map<Integer, Double> distanceMap = new HashMap<>(points.size());
    
    Map<Integer, Double> timeMap = new HashMap<>(points.size());
    
    double totalDistance = 0.0D;
    SportPoint previousPoint = points.get(0);
    distanceMap.put(0, 0.0D);
    timeMap.put(0, (double) previousPoint.time);
    int size = points.size();
    // Reference point for the climb correction; it only moves on after an altitude change of more than 20 m
    SportPoint altitudeRefPoint = previousPoint;
    // Adds the distance between each pair of consecutive points, so distanceMap holds a running
    // total.
    for (int i = 1; i < size; i++) {
      SportPoint currentPoint = points.get(i);
      totalDistance += GeoUtils.distanceBetween(previousPoint.getLatLng(), currentPoint.getLatLng());
      // Once altitude has moved more than 20 m from the reference point, the slope length minus
      // the horizontal distance is added. For example, 100 m horizontal and 30 m climb gives
      // sqrt(10000+900) ≈ 104.4, so 4.4 m is added.
      if ((currentPoint.altitude != altitudeRefPoint.altitude) && (Math.abs(currentPoint.altitude - altitudeRefPoint.altitude) > 20.0D))
      {
        double horizontalDistance = GeoUtils.distanceBetween(altitudeRefPoint.getLatLng(), currentPoint.getLatLng());
        double altitudeDiff = Math.abs(currentPoint.altitude - altitudeRefPoint.altitude);
        totalDistance = totalDistance + (Math.sqrt(horizontalDistance * horizontalDistance + altitudeDiff * altitudeDiff) - horizontalDistance);
        
        altitudeRefPoint = currentPoint;
      }
      distanceMap.put(i, totalDistance);
      timeMap.put(i, (double) currentPoint.time);
      previousPoint = currentPoint;
    }
    
    // Distances of 10 km and more are shown in kilometers
    boolean inKilometers;
    if (totalDistance < 10000.0D) {
      inKilometers = false;
    }
    else {
      // Only the total is converted here; each point's distance is divided by 1000 in the next
      // loop when inKilometers is set.
      totalDistance /= 1000.0D;
      inKilometers = true;
    }
    
    List<Double> speeds = new ArrayList<>();
    List<Double> altitudes = new ArrayList<>();
    int count = points.size();
    for (int k = 0; k < count; k++) {
      SportPoint point = points.get(k);
      // Multiplying by 3.6 treats point.speed as metres per second and plots km/h, matching the
      // caption.
      double speed = 3.6D * point.speed;
      double altitude = point.altitude;
      double distance = distanceMap.get(k).doubleValue();
      if (inKilometers) {
        distance /= 1000.0D;
      }
      distanceSpeedPoints.add(new DataPoint(distance, speed));
      distanceAltitudePoints.add(new DataPoint(distance, altitude));
      
      double time = timeMap.get(k).doubleValue();
      timeSpeedPoints.add(new DataPoint(time, speed));
      timeAltitudePoints.add(new DataPoint(time, altitude));
      
      speeds.add(Double.valueOf(speed));
      altitudes.add(Double.valueOf(altitude));
    }
    
    if (inKilometers) {
      // Rounds up to the next multiple of 3 km strictly above the total: 12.4 km gives (4+1)*3 =
      // 15, and exactly 12 km also gives 15. The metre branch works the same with steps of 20: 347
      // m gives 360.
      this.distanceRange = new Range(0.0D, ((int)(totalDistance / 3.0D) + 1) * 3);
      this.distanceLabel = (AppContext.instance.getString(R.string.oneway) + ":" + AppContext.instance.getString(R.string.km));
    } else {
      this.distanceRange = new Range(0.0D, ((int)(totalDistance / 20.0D) + 1) * 20);
      this.distanceLabel = (AppContext.instance.getString(R.string.oneway) + ":" + AppContext.instance.getString(R.string.meter));
    }
    
    // Uses the first and last point's time, so the range follows list order rather than the
    // smallest and largest time.
    this.timeRange = new Range(timeMap.get(0).doubleValue(), timeMap.get(timeMap.size() - 1).doubleValue());
    
    this.timeLabel = AppContext.instance.getString(R.string.time);
    
    Range speedRange = computeRange(speeds);
    speedRange.min = 0.0D;
    // Speed runs from zero to the next multiple of 12 above the truncated peak: 25.3 gives
    // (2+1)*12 = 36.
    speedRange.max = (((int)speedRange.max / 12 + 1) * 12);
    Range altitudeRange = computeRange(altitudes);
    // The minimum is truncated, then lowered by 1. The maximum adds 6 plus a multiple of 12
    // covering the span. For example, 101.7..130.2 gives min 100, span 30.2, so (2+1)*12 = 36 and
    // max = 142.
    altitudeRange.min = ((int)altitudeRange.min - 1);
    altitudeRange.max = (altitudeRange.min + 6.0D + ((int)(altitudeRange.max - altitudeRange.min) / 12 + 1) * 12);
    
    // Both speed series share speedRange and colour, and both altitude series share altitudeRange,
    // so switching x axis keeps the y scales.
    this.distanceSpeedSeries = new ChartSeries();
    this.distanceSpeedSeries.setLineColor(-144896);
    this.distanceSpeedSeries.setSeriesName(AppContext.instance.getString(R.string.speed));
    this.distanceSpeedSeries.setLineWidth(6);
    this.distanceSpeedSeries.setPointSize(8);
    this.distanceSpeedSeries.setData(distanceSpeedPoints, speedRange);
    
    this.distanceAltitudeSeries = new ChartSeries();
    this.distanceAltitudeSeries.setLineColor(-6957982);
    this.distanceAltitudeSeries.setSeriesName(AppContext.instance.getString(R.string.altitude));
    this.distanceAltitudeSeries.setLineWidth(6);
    this.distanceAltitudeSeries.setPointSize(8);
    this.distanceAltitudeSeries.setData(distanceAltitudePoints, altitudeRange);
    
    this.timeSpeedSeries = new ChartSeries();
    this.timeSpeedSeries.setLineColor(-144896);
    this.timeSpeedSeries.setSeriesName(AppContext.instance.getString(R.string.speed));
    this.timeSpeedSeries.setLineWidth(6);
    this.timeSpeedSeries.setPointSize(8);
    this.timeSpeedSeries.setData(timeSpeedPoints, speedRange);
    
    this.timeAltitudeSeries = new ChartSeries();
    this.timeAltitudeSeries.setLineColor(-6957982);
    this.timeAltitudeSeries.setSeriesName(AppContext.instance.getString(R.string.altitude));
    this.timeAltitudeSeries.setLineWidth(6);
    this.timeAltitudeSeries.setPointSize(8);
    this.timeAltitudeSeries.setData(timeAltitudePoints, altitudeRange);
  }
  
  public void clearData() {
    // Only the ChartView is cleared; the stored series and ranges stay, and setDisplayOptions can
    // restore them.
    this.chartView.setLines(null, null);
    this.chartView.setDataXRange(null);
  }
  
  /**
   * Returns the smallest and largest value. An empty or null list gives 0..1, and a single value
   * gives min equal to max.
   */
  private Range computeRange(List<Double> values) {
    if ((values == null) || (values.isEmpty())) {
      return new Range(0.0D, 1.0D);
    }
    double min = values.get(0).doubleValue();
    double max = min;
    for (Double value : values) {
      if (value.doubleValue() < min) {
        min = value.doubleValue();
      }
      if (value.doubleValue() > max) {
        max = value.doubleValue();
      }
    }
    return new Range(min, max);
  }
  

  private void registerEventBus()
  {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }
  

  private void unregisterEventBus()
  {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
  
  /**
   * Exposes the inner ChartView so a host can restyle it, as SportChartViewWithBotton does with
   * font colours.
   */
  public ChartView getChartView() {
    return this.chartView;
  }

  /** Plots the record's points once they are read, with the current display options. */
  static class PointsLoadListener extends TNotifyListener<List<SportPoint>> {
    final SportChartView chartView;

    PointsLoadListener(SportChartView chartView, boolean isRunInUI) {
      super(isRunInUI);
      this.chartView = chartView;
    }

    @Override
    public void onSucceed(List<SportPoint> points) {
      // setSportPoints only builds series, so setDisplayOptions must follow to hand them to the
      // ChartView and redraw. With an empty list it reapplies whatever series were already stored.
      chartView.setSportPoints(points);
      chartView.setDisplayOptions(chartView.showAltitude, chartView.showSpeed, chartView.isTimeMode);
    }
  }
}
