/*
 * Shows a track's speed and altitude as two lines in a child ChartView, plotted against either
 * cumulative distance or time. The view draws the axis unit labels itself in a strip of bottom
 * padding. setTrackRecordId clears the chart and asks the database to load the track's points
 * asynchronously. When that track is the one being recorded, it also subscribes to EventBus so
 * that each new point triggers a full reload. setTrackPoints turns a point list into four series
 * with their ranges, but only updateSeries hands the chosen pair and x range to the ChartView and
 * redraws, so it must be called after setTrackPoints.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartView;
import app.util.ViewDrawUtils;
import app.util.DensityUtils;
import app.util.GeoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackChartView extends FrameLayout {
	/**
	 * Created in initView and filled by updateSeries; clearChart empties it.
	 */
	private ChartView chartView = null;
	
	private final int gridCountX = 5;
	private final int gridCountY = 5;
	
	private Paint paint;
	/**
	 * Both x ranges and all four series stay null until setTrackPoints has run with a non-empty
	 * list; a later null or empty list leaves the previous ones in place.
	 */
	private Range distanceRange;
	private Range timeRange;
	
	private ChartSeries speedSeries;
	private ChartSeries altitudeSeries;
	private ChartSeries timeSpeedSeries;
	private ChartSeries timeAltitudeSeries;

	/**
	 * Zero or below means no track: loadTrackPoints then does nothing and no subscription is made.
	 */
	private int trackRecordId = 0;
	
	/**
	 * Copies of the last updateSeries arguments; distanceAxis also decides which x label onDraw
	 * writes.
	 */
	boolean altitudeVisible = true;
	boolean speedVisible = true;
	boolean distanceAxis = true;

	private String distanceLabel = "";
	private String timeLabel = "";

	public TrackChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.unregisterEventBus();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// All three labels share one paint and a baseline at the middle of the 28 dp bottom
		// padding set in initView, so they sit below the chart.
		ViewDrawUtils.drawTextAlignLeft(canvas, paint, AppContext.instance.getString(R.string.altitude)+":"+AppContext.instance.getString(R.string.meter), getPaddingLeft(), getHeight() - getPaddingBottom() / 2);
		ViewDrawUtils.drawTextAlignRight(canvas, paint, AppContext.instance.getString(R.string.speed)+":"+AppContext.instance.getString(R.string.km_h), getMeasuredWidth() - getPaddingRight(), getHeight() - getPaddingBottom() / 2);
		ViewDrawUtils.drawTextAlignCenter(canvas, paint, distanceAxis ? distanceLabel : timeLabel, getMeasuredWidth() / 2, getHeight() - getPaddingBottom() / 2);
	}
	
	/**
	 * Sets the color of the unit labels.
	 * 
	 * @param color
	 */
	public void setUnitTextColor(int color) {
		paint.setColor(color);
	}

	public void initView() {
		// The unit labels are drawn by this view itself
		setWillNotDraw(false);
		
		paint = new Paint();
		paint.setColor(0xAA000000);
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtils.dpToPx(12f));
		// The large bottom padding reserves the strip where onDraw writes the unit labels.
		setPadding((int)DensityUtils.dpToPx(5), (int)DensityUtils.dpToPx(5), (int)DensityUtils.dpToPx(5), (int)DensityUtils.dpToPx(28));
		
		chartView = new ChartView(getContext());
		FrameLayout.LayoutParams charViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// This top margin is in pixels, not dp like the padding above.
		charViewParams.setMargins(0, 5, 0, 0);
		addView(chartView, charViewParams);
		setBackgroundColor(Color.TRANSPARENT);
		chartView.setDashLongitude(false);
		chartView.setLongtitudeFontColor(0x99ffffff);
		chartView.setDashLatitude(false);
		chartView.setLatitudeFontColor(0x99ffffff);
		chartView.setDisplayLatitude(true);
		chartView.setDisplayLongitude(true);
		chartView.setAxisXGrids(gridCountX);
		chartView.setAxisYGrids(gridCountY);
	}

	/**
	 * Sets the track whose points are shown; follows new points while that track is being recorded.
	 * @param trackRecordId
	 */
	public void setTrackRecordId(int trackRecordId) {
		this.trackRecordId = trackRecordId;
		// Old lines are removed at once because loading is asynchronous and the new points arrive
		// later.
		this.clearChart();
		this.loadTrackPoints();
		// Only the track being recorded gets new points, so only then does the view listen for
		// them; the subscription ends when the view is detached.
		if (trackRecordId>0 && TrackRecordManager.getInstance().getRecordingTrackId() == trackRecordId) {
			this.registerEventBus();
		}
	}


	/** Loads the points of the track from the database. */
    private void loadTrackPoints(){
        if(trackRecordId>0){
			// The track is looked up synchronously for its line-points file path, while the points
			// themselves come back through the callback.
			TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(trackRecordId, TrackDB.getInstace().getTrack(trackRecordId).getLinePointsFilePath(), new TrackPointsLoadCallback(this,true));
        }
    }
	
	/**
	 * Chooses the shown lines and the x axis.
	 * 
	 * @param altitudeVisible
	 *            whether the altitude line is shown
	 * @param speedVisible
	 *            whether the speed line is shown
	 * @param distanceAxis
	 *            true for distance on the x axis, false for time
	 */
	public void updateSeries(boolean altitudeVisible, boolean speedVisible, boolean distanceAxis) {
		this.altitudeVisible = altitudeVisible;
		this.speedVisible = speedVisible;
		this.distanceAxis = distanceAxis;
		
		// The x range and the series pair must match the axis: distance series go with
		// distanceRange, time series with timeRange. A hidden line is passed as null.
		chartView.setTimeOrDis(distanceAxis);
		if(distanceAxis){
			chartView.setDataXRange(distanceRange);
			chartView.setLines(altitudeVisible ? altitudeSeries : null,
					speedVisible ? speedSeries : null);
		}else{
			chartView.setDataXRange(timeRange);
			chartView.setLines(altitudeVisible ? timeAltitudeSeries : null,
					speedVisible ? timeSpeedSeries : null);
		}
		
		// The redraw also refreshes this view's own x label, which depends on distanceAxis.
		this.postInvalidate();
	}
	
	/**
	 * Builds the chart data from the track points.
	 * @param trackPoints
	 */
	public void setTrackPoints(List<TrackPoint> trackPoints) {
		if(trackPoints == null || trackPoints.isEmpty()){
			return;
		}
		List<DataPoint> speedPoints = new ArrayList<DataPoint>();
		List<DataPoint> altitudePoints = new ArrayList<DataPoint>();
		List<DataPoint> timeSpeedPoints = new ArrayList<DataPoint>();
		List<DataPoint> timeAltitudePoints = new ArrayList<DataPoint>();
		
		// Hold the cumulative distance and the timestamp for each point index, filled in one pass
		// so the second loop can read them back by index.
		Map<Integer, Double> distanceMap = new HashMap<Integer, Double>(trackPoints.size());
		Map<Integer, Double> timeMap = new HashMap<Integer, Double>(trackPoints.size());
		
		double distance = 0;
		
		// lastRealPoint is the last point where a climb correction was applied. The altitude
		// change is measured from it rather than from the previous point, so a slow climb still
		// adds up until it passes 20 m.
		TrackPoint lastRealPoint = trackPoints.get(0);
		distanceMap.put(0, distance);
		timeMap.put(0, (double)lastRealPoint.time);
		TrackPoint point = lastRealPoint;
		TrackPoint previousPoint = lastRealPoint;
		int corner;
		for(int i=1, size = trackPoints.size(); i<size; i++){
			point = trackPoints.get(i);
			// Horizontal distance is summed between consecutive points.
			distance += GeoUtils.distanceBetween(previousPoint.getLatLng(),point.getLatLng());
			
			// Altitude changes of more than 20 m add their slope length
			if(point.altitude != lastRealPoint.altitude && Math.abs(point.altitude - lastRealPoint.altitude) > 20){
				double oldDistance = GeoUtils.distanceBetween(lastRealPoint.getLatLng(),point.getLatLng());
				double h = Math.abs(point.altitude - lastRealPoint.altitude);
				// Adds the difference between the slope and its horizontal length. Example: 300 m
				// from lastRealPoint with a 40 m rise gives sqrt(90000 + 1600) ≈ 302.65, so about
				// 2.65 m is added.
				distance +=  Math.sqrt(oldDistance*oldDistance + h*h) - oldDistance;
				lastRealPoint = point;
			}
			distanceMap.put(i, distance);
			timeMap.put(i, (double)point.time);
			previousPoint = point;
		}
		
		
		/*** 0 metre,  1KM */
		if(distance < 10000){
			corner = 0;
		}else{
			distance /= 1000.0;
			corner = 1;
		}

		List<Double> speedValues = new ArrayList<Double>();
		List<Double> altitudeValues = new ArrayList<Double>();
		for(int i=0,size=trackPoints.size();i<size;i++){
			point = trackPoints.get(i);
			
			// Multiplying by 3.6 converts metres per second to km/h, the unit shown in the speed
			// label.
			double speed = point.speed * 3.6;
			double altitude = point.altitude;


			double kmDistance = distanceMap.get(i);
			if(corner != 0){
				kmDistance /= 1000.0;
			}
			speedPoints.add(new DataPoint(kmDistance, speed));
			altitudePoints.add(new DataPoint(kmDistance, altitude));
			
			double timeStamp = timeMap.get(i);
			timeSpeedPoints.add(new DataPoint(timeStamp, speed));
			timeAltitudePoints.add(new DataPoint(timeStamp, altitude));

			speedValues.add(speed);
			altitudeValues.add(altitude);
		}
		
		if(corner != 0){
			// The axis ends at the next multiple of 3 km (or of 20 m below) strictly above the
			// total. For example, 14.2 km gives (4 + 1) × 3 = 15, and exactly 60 m gives 80.
			this.distanceRange = new Range(0, (((int)(distance/3))+1)*3);
			distanceLabel = AppContext.instance.getString(R.string.oneway)+":"+AppContext.instance.getString(R.string.km);
		}else{
			this.distanceRange = new Range(0, (((int)(distance/20))+1)*20);
			distanceLabel = AppContext.instance.getString(R.string.oneway)+":"+AppContext.instance.getString(R.string.meter);
		}
		
		// Keys run from 0 to size-1, so this range spans the first to the last point's timestamp.
		this.timeRange = new Range(timeMap.get(0), timeMap.get(timeMap.size()-1));
		timeLabel = AppContext.instance.getString(R.string.time);
		
		// Speed axis starts at 0 and is rounded up to a multiple of 12
		Range speedRange = this.computeRange(speedValues);
		speedRange.min = 0.0;
		// Example: a top speed of 50.3 km/h gives (4 + 1) × 12 = 60, so the max always ends up
		// strictly above the top speed.
		speedRange.max = ((((int)speedRange.max) / 12) + 1) * 12;
		
		// Altitude axis is widened around the lowest and highest altitude
		Range altititudeRange = this.computeRange(altitudeValues);
		altititudeRange.min = (int)altititudeRange.min -1;
		// The max is built from the already lowered min. Example: altitudes from 102.7 to 187.4
		// give min 101 and a span of 86.4, truncated to 86; 86 / 12 = 7, so max = 101 + 6 + 8 × 12
		// = 203.
		altititudeRange.max = altititudeRange.min + 6 + (((int)(altititudeRange.max - altititudeRange.min)/12)+1)*12;
		
		// Distance and time series share the same y ranges, so switching the x axis keeps the
		// vertical scale unchanged.
		speedSeries = new ChartSeries();
		speedSeries.setLineColor(Color.parseColor("#fdca00"));
		speedSeries.setSeriesName(AppContext.instance.getString(R.string.speed));
		speedSeries.setLineWidth(6);
		speedSeries.setPointSize(8);
		speedSeries.setData(speedPoints, speedRange);

		altitudeSeries = new ChartSeries();
		altitudeSeries.setLineColor(Color.parseColor("#95d462"));
		altitudeSeries.setSeriesName(AppContext.instance.getString(R.string.altitude));
		altitudeSeries.setLineWidth(6);
		altitudeSeries.setPointSize(8);
		altitudeSeries.setData(altitudePoints, altititudeRange);
		
		// Speed and altitude lines over time
		this.timeSpeedSeries = new ChartSeries();
		this.timeSpeedSeries.setLineColor(Color.parseColor("#fdca00"));
		this.timeSpeedSeries.setSeriesName(AppContext.instance.getString(R.string.speed));
		this.timeSpeedSeries.setLineWidth(6);
		this.timeSpeedSeries.setPointSize(8);
		this.timeSpeedSeries.setData(timeSpeedPoints, speedRange);
		
		timeAltitudeSeries = new ChartSeries();
		timeAltitudeSeries.setLineColor(Color.parseColor("#95d462"));
		timeAltitudeSeries.setSeriesName(AppContext.instance.getString(R.string.altitude));
		timeAltitudeSeries.setLineWidth(6);
		timeAltitudeSeries.setPointSize(8);
		timeAltitudeSeries.setData(timeAltitudePoints, altititudeRange);
	}

	
	/**
	 * Clears the shown data.
	 */
	public void clearChart() {
		// Removes both lines and the x range but keeps the stored series, so a later updateSeries
		// can show them again.
		chartView.setLines(null, null);
		chartView.setDataXRange(null);
	}
	
	/**
	 * Scans the values once for the lowest and highest; a null or empty list gives 0 to 1.
	 * setTrackPoints always passes one value per point, so it never reaches that fallback.
	 */
	private Range computeRange(List<Double> values) {
		double min, max;
		Range range;
		
		if(values == null || values.isEmpty()){
			 range = new Range(0, 1);
			 return range;
		}
		
		max = values.get(0);
		min = max;
		
		for (Double val : values) {
			if (val < min)
				min = val;
			if (val > max)
				max = val;
		}
		range = new Range(min, max);
		return range;
	}



	// Listens for new track points
	private void registerEventBus() {
		// EventBus rejects a second registration of the same subscriber, so this check keeps
		// repeated setTrackRecordId calls for the recording track harmless.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	private void unregisterEventBus() {
		// Runs on every detach, including for views that never subscribed, hence the check.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Delivered on the main thread. Each new point reloads the whole track rather than appending
	 * just that point.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNewTrackPoint event) {
	    this.loadTrackPoints();
	}


	/**
	 * Exposes the inner chart so a container can restyle it, as the bottom-bar view does with the
	 * axis font colors.
	 */
	public ChartView getChartView() {
		return chartView;
	}
}
