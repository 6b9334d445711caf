/*
 * Builds and shows a compact speed-and-altitude chart for one recorded track, inside a FrameLayout
 * that hosts a single ChartViewPreview. setTrackRecordId stores the id and starts an asynchronous
 * load. Its callback hands the points to setTrackPoints, which computes four series (speed and
 * altitude against distance and against time) plus the x and y ranges. setDisplayOptions then
 * picks which series pair and range the chart view gets, and the last display flags stay in fields
 * so reloads reapply them. While attached to a window, the view listens on the event bus and
 * reloads the same track on each new track point event.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewPreview;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.evrorel.common.TrackFragmentStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartViewPreviewContent extends FrameLayout{
	private Paint textPaint;
	private ChartViewPreview chartView = null;
	
	/**
	 * The series and ranges below are rebuilt together by setTrackPoints or setTrackPointsPadded
	 * and are only read by setDisplayOptions; before the first load they are null.
	 */
	private ChartSeries speedByDistanceSeries;
	private ChartSeries altitudeByDistanceSeries;
	
	private ChartSeries speedByTimeSeries;
	private ChartSeries altitudeByTimeSeries;
	private Range distanceRange;
	private Range timeRange;
	
	/**
	 * Id of the track to chart; any value of 0 or less makes loading a no-op.
	 */
	private int trackRecordId = 0;
	/**
	 * Last display choices, reused by the load callback so a refreshed chart keeps the same
	 * selection.
	 */
	private boolean showSpeed = true, showAltitude = true;
	private boolean timeMode = true;

	/**
	 * Number of grid divisions handed to the chart view on each axis in initChartView.
	 */
	private static final int X_GRID_COUNT = 5;
	private static final int Y_GRID_COUNT = 5;
	private	Context context;
	
	public ChartViewPreviewContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initChartView();
	}
	private void registerEventBus(){
		EventUtil.register(this);
	}
	
	private void unregisterEventBus(){
		EventUtil.unregister(this);
	}
	
	public ChartViewPreview getChartView(){
		return chartView;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The parent passed during construction is still null because the view has not been added
		// yet, so the real parent is set here.
		chartView.setParentGroup((ViewGroup)getParent());
		// Registration follows attach and detach, so events only arrive while the view is in a
		// window.
		registerEventBus();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterEventBus();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)  
	public void onEventMainThread(EventNewTrackPoint event) {
		// Reloads when the context is not a BaseActivity, or when it is one that reports
		// isHaveResumed; otherwise the new point is ignored until a later event.
		if (!(getContext() instanceof BaseActivity)||(getContext() instanceof BaseActivity&&((BaseActivity)getContext()).isHaveResumed())) {
			loadTrackPoints();
		}
	}
	
	public void setTouchPointX(int x){
		chartView.setTouchPointX(x);
	}
	
	public void setTrackRecordId(int trackRecordId){
		this.trackRecordId = trackRecordId;
		// Clearing first blanks the chart at once, because the load below finishes asynchronously
		// and the old series would otherwise stay visible until then.
		clearChart();
		loadTrackPoints();
		// TrackRecorder is only consulted for a positive id, as in ChartViewContent. An id of 0 or
		// less just leaves the chart cleared.
		if (trackRecordId>0) {
			TrackRecorder.getInstance().getCurrentTrackId();
		}
	}
	
	/**
	 * 加载指定id的轨迹记录
	 */
	private void loadTrackPoints(){
		// Looks up the track to get its line points file path, then loads the segmented points in
		// the background; the callback rebuilds all series and reapplies the stored display flags
		// with render 0.
		if (trackRecordId>0) {
			try {
				Track track = TrackDB.getInstace().getTrack(trackRecordId);
				TrackPointDB.getInstace().getSegmentedTrackPointsByLocalIdAsync(trackRecordId, track.getLinePointsFilePath(), new TNotifyListener<SegmentedTrackPoints>(true) {
					@Override
					public void onSucceed(SegmentedTrackPoints result) {
						super.onSucceed(result);
						setTrackPoints(result.getPoints());
						setDisplayOptions(showSpeed, showAltitude, timeMode, 0);
					}
				});
			} catch (Exception e) {
				// Any exception thrown while fetching the track or starting the load is only
				// printed, leaving the chart with whatever it showed before.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the flags, then gives the chart view one x range and one speed/altitude series pair;
	 * the series come from the last setTrackPoints call, so before any load they are null.
	 */
	public void setDisplayOptions(boolean showSpeed, boolean showAltitude, boolean timeMode, int render){
		this.showSpeed = showSpeed;
		this.showAltitude = showAltitude;
		this.timeMode = timeMode;
		chartView.setTimeOrDis(timeMode);
		// When timeMode is true the distance range and distance series are installed, and when
		// false the time range and time series, as the two branches show.
		if (timeMode) {
			chartView.setDataXRange(distanceRange);
			chartView.setDrawRender(render);
			chartView.setSeries(altitudeByDistanceSeries, speedByDistanceSeries, showSpeed, showAltitude);
			
		}else{
			chartView.setDataXRange(timeRange);
			chartView.setDrawRender(render);
			chartView.setSeries(altitudeByTimeSeries, speedByTimeSeries, showSpeed, showAltitude);
		}
		// postInvalidate requests a redraw and may be called off the main thread.
		postInvalidate();
	}
	
	public void initChartView(){
		// FrameLayout skips onDraw by default; turning that off lets this view draw itself.
		setWillNotDraw(false);
		textPaint = new Paint();
		textPaint.setColor(0xaa000000);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtils.dpToPx(context, 12.0F));
		
		setPadding(0, 0, 0, 0);
		// The chart fills the whole container, with padding cleared first so it covers the full
		// area.
		chartView = new ChartViewPreview(getContext());
		chartView.setParentGroup((ViewGroup)getParent());
		FrameLayout.LayoutParams viewConfig = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(chartView, viewConfig);
		setBackgroundColor(Color.TRANSPARENT);
		// Grid lines are drawn solid and their labels hidden; the grid counts come from
		// X_GRID_COUNT and Y_GRID_COUNT.
		chartView.setDashLongitude(false);
		chartView.setLongtitudeFontColor(0x99FFFFFF);
		chartView.setDashLatitude(false);
		chartView.setLatitudeFontColor(0x99FFFFFF);
		chartView.setDisplayLatitude(false);
		chartView.setDisplayLongitude(false);
		chartView.setAxisXGrids(X_GRID_COUNT);
		chartView.setAxisYGrids(Y_GRID_COUNT);
	}
	
	/**
	 * 计算数值的取值范围
	 */
	private Range computeRange(List<Double> nums) {
		// Scans for the smallest and largest value, e.g. [3, 7, 5] gives 3..7; a null or empty
		// list falls back to 0..1, so callers always get a range.
		if (nums!=null&&!nums.isEmpty()) {
			double min = nums.get(0), max = min;
			for (Double num : nums) {
				if (num<min) 
					min = num;
				if (num>max) 
					max = num;
			}
			return new Range(min, max);
		}
		return new Range(0, 1);
	}
	
	/**
	 * Same as setTrackPoints except the speed axis is also rounded up to a multiple of 12 km/h;
	 * null or empty input returns early and keeps the previous series.
	 */
	public void setTrackPointsPadded(List<LineLatlng> trackPoints){
		if (trackPoints == null||trackPoints.isEmpty()) {
			return;
		}
		final List<DataPoint> speedOfDistDatas = new ArrayList<DataPoint>();
		final List<DataPoint> altitudeOfDistDatas = new ArrayList<DataPoint>();
		
		final List<DataPoint> speedOfTimeDatas = new ArrayList<DataPoint>();
		final List<DataPoint> altitudeOfTimeDatas = new ArrayList<DataPoint>();
		
		//统计信息
		TrackFragmentStatistics stat = new TrackFragmentStatistics();
		// All points go through the statistics first, because the per-point distance lookup below
		// and the total distance both depend on the full pass.
		for (LineLatlng tp : trackPoints) {
			stat.nextPoint(tp.gpsLatlng.latitude, tp.gpsLatlng.longitude, tp.altitude, tp.speed, tp.time);
		}
		
		// Maps each point index to its time as a double, used both for the time-axis x values and
		// for the time range.
		HashMap<Integer, Double> pointIndex2Time = new HashMap<Integer, Double>(trackPoints.size());
		for (int i = 0, size = trackPoints.size(); i < size; i++) {
			LineLatlng tp = trackPoints.get(i);
			pointIndex2Time.put(i, (double) tp.time);
		}
		boolean kmOrMeter = false;
		// A track of 10000 m or more switches the distance axis to kilometres: the total and each
		// point's distance are divided by 1000, e.g. 12345 m becomes 12.345, and the chart view is
		// told which unit applies.
		if (stat.totalDistance >= 10000) {
			kmOrMeter = true;
			stat.totalDistance = stat.totalDistance/1000;
		}
		if(chartView!=null)
		chartView.setKm(kmOrMeter);
		double speed, altitude, time;
		DataPoint dp;
		
		List<Double> speeds = new ArrayList<Double>(), altitudes = new ArrayList<Double>();
		LineLatlng tp;
		for (int i = 0, size = trackPoints.size(); i < size; i ++) {
			tp = trackPoints.get(i);
			// Speed is multiplied by 3.6, the factor from metres per second to kilometres per
			// hour, before it goes into both speed series and the speed range.
			speed = tp.speed * 3.6d;
			altitude = tp.altitude;
			double distCurrentToStart = stat.getDistanceToFirstPoint(i);
			if (kmOrMeter) {
				distCurrentToStart = distCurrentToStart/1000;
			}
			dp = new DataPoint(distCurrentToStart, speed);
			speedOfDistDatas.add(dp);
			dp = new DataPoint(distCurrentToStart, altitude);
			altitudeOfDistDatas.add(dp);
			time = pointIndex2Time.get(i);
			
			dp = new DataPoint(time, speed);
			speedOfTimeDatas.add(dp);
			dp = new DataPoint(time, altitude);
			altitudeOfTimeDatas.add(dp);
			
			speeds.add(speed);
			altitudes.add(altitude);
		}
		if (kmOrMeter) {
			// The km range keeps its fraction, so 12.345 km ends at 12.345 with the last point.
			distanceRange = new Range(0d, stat.totalDistance);
		}else{
			// In metres the range end is truncated to a whole number, so a total of 987.6 m gives
			// 0..987.
			distanceRange = new Range(0d, (int)stat.totalDistance);
		}
		
		// The time range runs from the first point's time to the last point's time, taken by list
		// order rather than by minimum and maximum.
		timeRange = new Range(pointIndex2Time.get(0), pointIndex2Time.get(pointIndex2Time.size()-1));
		
		Range speedOfRange = computeRange(speeds);
		// Adjustment applies only when the values differ; a flat series keeps min equal to max.
		if (speedOfRange.min<speedOfRange.max) {
			speedOfRange.min = 0;
			// Speed starts at 0 and its top is the next multiple of 12 above the integer part,
			// e.g. 25.3 gives (25/12 + 1) * 12 = 36, and exactly 24 also gives 36.
			speedOfRange.max = (((int)speedOfRange.max)/12 + 1) * 12;
		}
		
		Range altitudeOfRange = computeRange(altitudes);
		// Altitude drops 1 below the truncated minimum, then spans the next multiple of 12 over
		// the range plus 6: min 103.7 and max 158.2 give min 102, span (56/12 + 1) * 12 = 60, and
		// max 6 + 102 + 60 = 168.
		if (altitudeOfRange.min<altitudeOfRange.max) {
			altitudeOfRange.min = (int)altitudeOfRange.min - 1;
			altitudeOfRange.max = 6 + altitudeOfRange.min + (((int)(altitudeOfRange.max - altitudeOfRange.min))/12 + 1) * 12;
		}
		
		// Each measure keeps one colour across its distance and time variants, and both variants
		// share one y range, so switching modes keeps the same vertical scale.
		speedByDistanceSeries = new ChartSeries();
		speedByDistanceSeries.setOrder(Color.parseColor("#fdca00"));
		speedByDistanceSeries.setSeriesName(App.app.getString(R.string.speed));
		speedByDistanceSeries.setLineWidth(4);
		speedByDistanceSeries.setPointSize(8);
		speedByDistanceSeries.setData(speedOfDistDatas, speedOfRange);
		altitudeByDistanceSeries = new ChartSeries();
		altitudeByDistanceSeries.setOrder(Color.parseColor("#95d462"));
		altitudeByDistanceSeries.setSeriesName(App.app.getString(R.string.altitude));
		altitudeByDistanceSeries.setLineWidth(4);
		altitudeByDistanceSeries.setPointSize(8);
		altitudeByDistanceSeries.setData(altitudeOfDistDatas, altitudeOfRange);
		
		speedByTimeSeries = new ChartSeries();
		speedByTimeSeries.setOrder(Color.parseColor("#fdca00"));
		speedByTimeSeries.setSeriesName(App.app.getString(R.string.speed));
		speedByTimeSeries.setLineWidth(4);
		speedByTimeSeries.setPointSize(8);
		speedByTimeSeries.setData(speedOfTimeDatas, speedOfRange);
		altitudeByTimeSeries = new ChartSeries();
		altitudeByTimeSeries.setOrder(Color.parseColor("#95d462"));
		altitudeByTimeSeries.setSeriesName(App.app.getString(R.string.altitude));
		altitudeByTimeSeries.setLineWidth(4);
		altitudeByTimeSeries.setPointSize(8);
		altitudeByTimeSeries.setData(altitudeOfTimeDatas, altitudeOfRange);
	}
	
	/**
	 * Turns a list of track points into the four series and both x ranges used by
	 * setDisplayOptions, without redrawing; null or empty input returns early and keeps the
	 * previous series.
	 */
	public void setTrackPoints(List<LineLatlng> trackPoints){
		if (trackPoints == null||trackPoints.isEmpty()) {
			return;
		}
		final List<DataPoint> speedOfDistDatas = new ArrayList<DataPoint>();
		final List<DataPoint> altitudeOfDistDatas = new ArrayList<DataPoint>();
		
		final List<DataPoint> speedOfTimeDatas = new ArrayList<DataPoint>();
		final List<DataPoint> altitudeOfTimeDatas = new ArrayList<DataPoint>();
		
		//统计信息
		TrackFragmentStatistics stat = new TrackFragmentStatistics();
		for (LineLatlng tp : trackPoints) {
			stat.nextPoint(tp.gpsLatlng.latitude, tp.gpsLatlng.longitude, tp.altitude, tp.speed, tp.time);
		}
		
		HashMap<Integer, Double> pointIndex2Time = new HashMap<Integer, Double>(trackPoints.size());
		for (int i = 0, size = trackPoints.size(); i < size; i++) {
			LineLatlng tp = trackPoints.get(i);
			pointIndex2Time.put(i, (double)tp.time);
		}
		boolean kmOrMeter = false;
		if (stat.totalDistance >= 10000) {
			kmOrMeter = true;
			stat.totalDistance = stat.totalDistance/1000;
		}
		if(chartView!=null)
			chartView.setKm(kmOrMeter);
		double speed, altitude, time;
		DataPoint dp;
		
		List<Double> speeds = new ArrayList<Double>(), altitudes = new ArrayList<Double>();
		LineLatlng tp;
		for (int i = 0, size = trackPoints.size(); i < size; i ++) {
			tp = trackPoints.get(i);
			speed = tp.speed * 3.6d;
			altitude = tp.altitude;
			double distCurrentToStart = stat.getDistanceToFirstPoint(i);
			if (kmOrMeter) {
				distCurrentToStart = distCurrentToStart/1000;
			}
			dp = new DataPoint(distCurrentToStart, speed);
			speedOfDistDatas.add(dp);
			dp = new DataPoint(distCurrentToStart, altitude);
			altitudeOfDistDatas.add(dp);
			time = pointIndex2Time.get(i);
			
			dp = new DataPoint(time, speed);
			speedOfTimeDatas.add(dp);
			dp = new DataPoint(time, altitude);
			altitudeOfTimeDatas.add(dp);
			
			speeds.add(speed);
			altitudes.add(altitude);
		}
		if (kmOrMeter) {
			distanceRange = new Range(0d, stat.totalDistance);
		}else{
			distanceRange = new Range(0d, (int)stat.totalDistance);
		}
		
		timeRange = new Range(pointIndex2Time.get(0), pointIndex2Time.get(pointIndex2Time.size()-1));
		
		Range speedOfRange = computeRange(speeds);
		// Unlike setTrackPointsPadded, only the minimum moves to 0; the maximum stays the fastest
		// recorded speed.
		if (speedOfRange.min<speedOfRange.max) {
			speedOfRange.min = 0;
		}
		
		Range altitudeOfRange = computeRange(altitudes);
		// Same altitude padding as in setTrackPointsPadded: one below the truncated minimum, then
		// the next multiple of 12 over the span plus 6.
		if (altitudeOfRange.min<altitudeOfRange.max) {
			altitudeOfRange.min = (int)altitudeOfRange.min - 1;
			altitudeOfRange.max = 6 + altitudeOfRange.min + (((int)(altitudeOfRange.max - altitudeOfRange.min))/12 + 1) * 12;
		}
		
		speedByDistanceSeries = new ChartSeries();
		speedByDistanceSeries.setOrder(Color.parseColor("#fdca00"));
		speedByDistanceSeries.setSeriesName(App.app.getString(R.string.speed));
		speedByDistanceSeries.setLineWidth(4);
		speedByDistanceSeries.setPointSize(8);
		speedByDistanceSeries.setData(speedOfDistDatas, speedOfRange);
		altitudeByDistanceSeries = new ChartSeries();
		altitudeByDistanceSeries.setOrder(Color.parseColor("#95d462"));
		altitudeByDistanceSeries.setSeriesName(App.app.getString(R.string.altitude));
		altitudeByDistanceSeries.setLineWidth(4);
		altitudeByDistanceSeries.setPointSize(8);
		altitudeByDistanceSeries.setData(altitudeOfDistDatas, altitudeOfRange);
		
		speedByTimeSeries = new ChartSeries();
		speedByTimeSeries.setOrder(Color.parseColor("#fdca00"));
		speedByTimeSeries.setSeriesName(App.app.getString(R.string.speed));
		speedByTimeSeries.setLineWidth(4);
		speedByTimeSeries.setPointSize(8);
		speedByTimeSeries.setData(speedOfTimeDatas, speedOfRange);
		altitudeByTimeSeries = new ChartSeries();
		altitudeByTimeSeries.setOrder(Color.parseColor("#95d462"));
		altitudeByTimeSeries.setSeriesName(App.app.getString(R.string.altitude));
		altitudeByTimeSeries.setLineWidth(4);
		altitudeByTimeSeries.setPointSize(8);
		altitudeByTimeSeries.setData(altitudeOfTimeDatas, altitudeOfRange);
	}
	
	
	/**
	 * Hands the chart view null series with both lines hidden and a null x range; the stored
	 * series and range fields are left as they were.
	 */
	public void clearChart(){
		chartView.setSeries(null, null, false, false);
		chartView.setDataXRange(null);
	}
}
