/*
 * Shows a track's speed and altitude as a chart over distance or over time, with unit labels drawn
 * in the space below it. Data comes from two kinds of source. One is a recorded track id, which is
 * reloaded on every new-track-point event while the view is attached. The other is a sport record
 * id or a track file id, loaded through callbacks. Each load turns the point list into four series
 * and two x ranges, kept in fields. `updateChart` then picks the distance pair or the time pair
 * from those fields and hands it to the inner `ChartView`.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.model.ResultCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartViewContent extends FrameLayout {
	private ChartView chartView = null;

	/**
	 * 横轴的格子数
	 */
	private static final int AXIS_X_GRIDS = 5;
	/**
	 * 竖轴的格子数
	 */
	private static final int AXIS_Y_GRIDS = 5;
	/**
	 * 轨迹记录的Id
	 */
	private int trackRecordId = 0;
	/**
	 * 是否显示海拔数据
	 */
	private boolean showAltitude = true;
	/**
	 * 是否显示速度数据
	 */
	private boolean showSpeed = true;
	/**
	 * 是否显示里程数据 或 时间数据
	 */
	private boolean timeOrDis = true;
	/**
	 * These six fields are rebuilt together by `setLineData` or `setColoredLineData` and stay null
	 * until the first load; `updateChart` passes them on even when null.
	 */
	private ChartSeries speedSeries;
	private Range distanceRange;
	private ChartSeries altitudeSeries;
	private Range timeRange;
	private ChartSeries speedByTimeSeries;
	private ChartSeries altitudeByTimeSeries;
	/**
	 * 里程单位标注
	 */
	private String distanceLabel = "";
	/**
	 * 时间单位标注
	 */
	private String timeLabel = "";
	/**
	 * 画笔,画单位标注
	 */
	private Paint textPaint;
	/**
	 * 运动记录来源Id
	 */
	private long sportRecordId = 0L;
	/**
	 * 运动记录文件来源Id
	 */
	private long ttkFileId = 0L;

	public ChartViewContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Runs only for a positive id. It reads the `Track` to get its point file path, then loads the
	 * points asynchronously. Any exception thrown by the lookup or by starting the load is
	 * printed, and the chart keeps whatever it showed before.
	 */
	private void loadTrackPoints() {
		if (trackRecordId > 0) {
			try {
				Track track = TrackDB.getInstace().getTrack(trackRecordId);
				TrackPointDB.getInstace().getSegmentedTrackPointsByLocalIdAsync(trackRecordId, track.getLinePointsFilePath(), new TNotifyListener<SegmentedTrackPoints>(true) {

					@Override
					public void onSucceed(SegmentedTrackPoints result) {
						super.onSucceed(result);
						// The series must be rebuilt before `updateChart`, because `updateChart`
						// reads the fields that this call fills. The current flags are reused so a
						// reload keeps the user's choice of lines and axis.
						setColoredLineData(result.getPoints());
						updateChart(showAltitude, showSpeed, timeOrDis, 0);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void registerEventBus() {
		EventUtil.register(this);
	}

	private void unregisterEventBus() {
		EventUtil.unregister(this);
	}

	/**
	 * A null info is ignored. This path uses `setLineData`, so its speed axis is rounded up to a
	 * multiple of 12, unlike the live-track path.
	 */
	private void setDatas(TtkTrackInfo info) {
		if (info != null) {
			setLineData(info.getAllGpsLocations());
			updateChart(showAltitude, showSpeed, timeOrDis, 0);
		}
	}

	public ChartView getChartView() {
		return chartView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering on detach means track-point events reach this view
		// only while it is in a window.
		registerEventBus();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterEventBus();
	}

	/**
	 * FrameLayout only calls this because `initView` calls `setWillNotDraw(false)`. The three
	 * labels sit on the vertical middle of the bottom padding (integer half of
	 * `getPaddingBottom()`). The altitude unit is on the left, the speed unit on the right, and
	 * the x-axis label in the centre, chosen by `timeOrDis`.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		ViewDrawUtils.drawTextAlignLeft(canvas, textPaint, App.app.getString(R.string.altitude) + ":" + App.app.getString(R.string.meter),
				getPaddingLeft(), getHeight() - getPaddingBottom() / 2);
		ViewDrawUtils.drawTextAlignRight(canvas, textPaint, App.app.getString(R.string.speed) + ":" + App.app.getString(R.string.km_h),
				getMeasuredWidth() - getPaddingRight(), getHeight() - getPaddingBottom() / 2);
		ViewDrawUtils.drawTextAlignCenter(canvas, textPaint, timeOrDis ? distanceLabel : timeLabel, getMeasuredWidth() / 2,
				getHeight() - getPaddingBottom() / 2);
	}

	/**
	 * Delivered on the main thread. Every event reloads the whole track from storage, not just the
	 * new point.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNewTrackPoint eventNewTrackPoint) {
		// Reloads when the context is not a `BaseActivity`, or when it is one that reports it has
		// resumed.
		if (!(getContext() instanceof BaseActivity) || (getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isHaveResumed())) {
			loadTrackPoints();
		}
	}

	/**
	 * 设置轨迹记录的Id
	 */
	public void setTrackRecordId(int trackId) {
		// The chart is cleared first, so a zero or negative id leaves an empty chart, because
		// `loadTrackPoints` then does nothing.
		trackRecordId = trackId;
		clearChart();
		loadTrackPoints();
		if (trackId > 0) {
			TrackRecorder.getInstance().getCurrentTrackId();
		}
	}

	/**
	 * 设置单位文字颜色
	 */
	public void setUnitTextColor(int color) {
		textPaint.setColor(color);
	}

	/**
	 * Called from the constructor, so `textPaint` and `chartView` exist before any setter or draw.
	 * The 28dp bottom padding reserves the band that `onDraw` writes labels into; the other sides
	 * get 5dp.
	 */
	public void initView() {
		setWillNotDraw(false);
		textPaint = new Paint();
		textPaint.setColor(0xaa000000);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtils.dpToPx(12.0F));

		setPadding((int) DensityUtils.dpToPx(5.0F), (int) DensityUtils.dpToPx(5.0F), (int) DensityUtils.dpToPx(5.0F), (int) DensityUtils.dpToPx(28.0F));
		chartView = new ChartView(getContext());
		// -1 is MATCH_PARENT for both sides. The 5 in the margin below is raw pixels, not dp.
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		layoutParams.setMargins(0, 5, 0, 0);
		addView(chartView, layoutParams);

		setBackgroundColor(Color.TRANSPARENT);

		this.chartView.setDashLongitude(false);// 是否虚线竖线（纵轴）
		this.chartView.setLongtitudeFontColor(0x99ffffff);// 纵轴文字颜色
		this.chartView.setDashLatitude(false);// 是否虚线横线（横轴）
		this.chartView.setLatitudeFontColor(0x99ffffff);// 横轴文字颜色
		this.chartView.setDisplayLatitude(true);// 显示横轴信息（横轴线，文字）
		this.chartView.setDisplayLongitude(true);// 显示纵轴信息（纵轴线，文字）
		this.chartView.setAxisXGrids(AXIS_X_GRIDS);
		this.chartView.setAxisYGrids(AXIS_Y_GRIDS);
	}

	/**
	 * 按运动记录Id或轨迹文件Id加载数据
	 */
	public void loadSportRecord() {
		if (sportRecordId > 0) {
			SportRecord record = null;
			try {
				record = SportRecordDB.getInstace().getSportRecord(sportRecordId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (record != null) {
				record.loadDetailInfo(new ResultCallback<TtkTrackInfo>() {

					@Override
					public void onResult(TtkTrackInfo data) {
						setDatas(data);
					}
				});
			}
		} else if (ttkFileId > 0) {
			SportRecord.getTtkTrackInfoByTtkFileId(ttkFileId, new ResultCallback<TtkTrackInfo>() {

				@Override
				public void onResult(TtkTrackInfo info) {
					setDatas(info);
				}
			});
		}
	}

	/**
	 * 更新图表
	 * 
	 * @param showAltitude
	 *            是否显示海拔
	 * @param showSpeed
	 *            是否显示速度
	 * @param timeOrDis
	 *            true 展示里程图表，false 展示时间图表
	 */
	public void updateChart(boolean showAltitude, boolean showSpeed, boolean timeOrDis, int drawRender) {
		this.showAltitude = showAltitude;
		this.showSpeed = showSpeed;
		this.timeOrDis = timeOrDis;
		chartView.setTimeOrDis(timeOrDis);
		if (timeOrDis) {// 距离图表
			chartView.setDataXRange(distanceRange);
			chartView.setDrawRender(drawRender);
			chartView.setLines(showAltitude ? altitudeSeries : null, showSpeed ? speedSeries : null);
		} else {// 时间图表
			chartView.setDataXRange(timeRange);
			chartView.setDrawRender(drawRender);
			chartView.setLines(showAltitude ? altitudeByTimeSeries : null, showSpeed ? speedByTimeSeries : null);
		}
		postInvalidate();
	}

	/**
	 * 计算范围
	 * 
	 * @return 列表为空时返回<0.0~1.0>
	 */
	private Range computeRange(List<Double> values) {
		if (values == null || values.isEmpty()) {
			return new Range(0.0, 1.0);
		}
		double min = values.get(0);
		double max = min;
		for (Double v : values) {
			if (v < min) {
				min = v;
			}
			if (v > max) {
				max = v;
			}
		}
		Range range = new Range(min, max);
		return range;
	}

	/**
	 * 通过List<LineLatlng> 来设置图表数据
	 */
	public void setLineData(List<LineLatlng> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		List<DataPoint> speedLine = new ArrayList<DataPoint>();
		List<DataPoint> altitudeLine = new ArrayList<DataPoint>();
		List<DataPoint> speedLineTime = new ArrayList<DataPoint>();
		List<DataPoint> altitudeLineTime = new ArrayList<DataPoint>();
		TrackFragmentStatistics statistics = new TrackFragmentStatistics();
		for (LineLatlng location : list) {
			LatLng gpsLatlng = location.gpsLatlng;
			statistics.nextPoint(gpsLatlng.latitude, gpsLatlng.longitude, location.altitude, location.speed, location.time);
		}
		int weight = 1;
		// Maps point index to its time. With `weight` at 1, every index from 0 to size-1 is
		// filled, so every `get(i)` below finds a value.
		HashMap<Integer, Double> temp = new HashMap<Integer, Double>(list.size());//时间数据
		int i = 0, len = list.size();
		while (i < len) {
			LineLatlng track = list.get(i);
			temp.put(i, (double) track.time);
			i += weight;
		}
		// A total of 10000 m or more switches the axis to kilometres; for example, 12500 m becomes
		// 12.5 km. 9999 m stays in metres.
		boolean isKiloMeter = !(statistics.totalDistance < 10000.0);
		if (isKiloMeter) {
			statistics.totalDistance /= 1000.0;
		}
		List<Double> speedSet = new ArrayList<Double>();
		List<Double> altitudeSet = new ArrayList<Double>();
		i = 0;
		while (i < list.size()) {
			LineLatlng track = list.get(i);
			double speed = track.speed;
			// The speed is scaled by 3.6, which turns m/s into km/h to match the km/h unit label
			// drawn in `onDraw`.
			speed *= 3.6;
			double altitude = track.altitude;
			double distance = statistics.getDistanceToFirstPoint(i);
			if (isKiloMeter) {
				distance /= 1000.0;
			}

			speedLine.add(new DataPoint(distance, speed));
			altitudeLine.add(new DataPoint(distance, altitude));
			double atime = temp.get(i);
			speedLineTime.add(new DataPoint(atime, speed));
			altitudeLineTime.add(new DataPoint(atime, altitude));
			speedSet.add(speed);
			altitudeSet.add(altitude);
			i += weight;
		}
		if (isKiloMeter) {
			// The axis end is the next multiple strictly above the total. In km it steps by 3:
			// 12.5 gives int(4.16) = 4, so 15, and exactly 12 also gives 15. In metres it steps by
			// 20: 875 gives 43 + 1 = 44, so 880.
			distanceRange = new Range(0.0, (((int) (statistics.totalDistance / 3.0)) + 1) * 3);
			distanceLabel = App.app.getString(R.string.oneway) + ":" + App.app.getString(R.string.km);
		} else {
			distanceRange = new Range(0.0, (((int) (statistics.totalDistance / 20.0)) + 1) * 20);
			distanceLabel = App.app.getString(R.string.oneway) + ":" + App.app.getString(R.string.meter);
		}

		// The time axis runs from the first point's time to the last point's time, not from the
		// smallest to the largest, so it follows the list order.
		timeRange = new Range(temp.get(0).doubleValue(), temp.get(temp.size() - 1).doubleValue());
		timeLabel = App.app.getString(R.string.time);

		Range speedRange = computeRange(speedSet);
		// 速度坐标从0开始，上限取12的倍数
		if (speedRange.min < speedRange.max) {
			speedRange.min = 0;
			speedRange.max = (((int) speedRange.max) / 12 + 1) * 12;
		}
		// 确定坐标轴最高值与最低值
		Range altitudeRange = computeRange(altitudeSet);
		// Truncating and subtracting 1 gives headroom below. For example, min 102.7 and max 130
		// give min 101; the span 29 gives 29 / 12 = 2, plus 1, times 12 = 36, so max = 6 + 101 +
		// 36 = 143. Note that the cast truncates toward zero for negative altitudes.
		if (altitudeRange.min < altitudeRange.max) {
			altitudeRange.min = (int) altitudeRange.min - 1;
			altitudeRange.max = 6.0 + altitudeRange.min + (1.0 * (((int) (altitudeRange.max - altitudeRange.min)) / 12 + 1) * 12);
		}

		// `setOrder` receives the line colour, as the trailing comments say. The distance series
		// and the time series share the same speed and altitude `Range` objects.
		speedSeries = new ChartSeries();// 速度线
		speedSeries.setOrder(0xfffdca00);// 线的颜色
		speedSeries.setSeriesName(App.app.getString(R.string.speed));// 线的名称
		speedSeries.setLineWidth(6);// 线的宽度
		speedSeries.setPointSize(8);// 每个点的宽度，以白点形式显示
		speedSeries.setData(speedLine, speedRange);

		altitudeSeries = new ChartSeries();// 海拔线
		altitudeSeries.setOrder(0xff95d462);// 颜色
		altitudeSeries.setSeriesName(App.app.getString(R.string.altitude));// 名称
		altitudeSeries.setLineWidth(6);// 宽度
		altitudeSeries.setPointSize(8);// 点
		altitudeSeries.setData(altitudeLine, altitudeRange);

		speedByTimeSeries = new ChartSeries();// 速度线，按照时间轴
		speedByTimeSeries.setOrder(0xfffdca00);// 颜色
		speedByTimeSeries.setSeriesName(App.app.getString(R.string.speed));// 名称
		speedByTimeSeries.setLineWidth(6);// 宽度
		speedByTimeSeries.setPointSize(8);// 点
		speedByTimeSeries.setData(speedLineTime, speedRange);

		altitudeByTimeSeries = new ChartSeries();// 海拔线，按照时间轴
		altitudeByTimeSeries.setOrder(0xff95d462);// 颜色
		altitudeByTimeSeries.setSeriesName(App.app.getString(R.string.altitude));// 名称
		altitudeByTimeSeries.setLineWidth(6);// 宽度
		altitudeByTimeSeries.setPointSize(8); // 点
		altitudeByTimeSeries.setData(altitudeLineTime, altitudeRange);

	}

	/**
	 * Used by the live track path. The work matches `setLineData` except the speed axis: its
	 * minimum becomes 0 but its maximum stays the raw peak. The colours are given as hex strings
	 * that parse to the same opaque values.
	 */
	public void setColoredLineData(List<LineLatlng> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		List<DataPoint> speedLine = new ArrayList<DataPoint>();
		List<DataPoint> altitudeLine = new ArrayList<DataPoint>();
		List<DataPoint> speedLineTime = new ArrayList<DataPoint>();
		List<DataPoint> altitudeLineTime = new ArrayList<DataPoint>();
		TrackFragmentStatistics statistics = new TrackFragmentStatistics();
		for (LineLatlng location : list) {
			LatLng gpsLatlng = location.gpsLatlng;
			statistics.nextPoint(gpsLatlng.latitude, gpsLatlng.longitude, location.altitude, location.speed, location.time);
		}
		int weight = 1;
		HashMap<Integer, Double> temp = new HashMap<Integer, Double>(list.size());// 时间数据
		int i = 0, len = list.size();
		while (i < len) {
			LineLatlng track = list.get(i);
			temp.put(i, (double) track.time);
			i += weight;
		}
		boolean isKiloMeter = !(statistics.totalDistance < 10000.0);
		if (isKiloMeter) {
			statistics.totalDistance /= 1000.0;
		}
		List<Double> speedSet = new ArrayList<Double>();
		List<Double> altitudeSet = new ArrayList<Double>();
		i = 0;
		while (i < list.size()) {
			LineLatlng track = list.get(i);
			double speed = track.speed;
			speed *= 3.6;
			double altitude = track.altitude;
			double distance = statistics.getDistanceToFirstPoint(i);
			if (isKiloMeter) {
				distance /= 1000.0;
			}
			speedLine.add(new DataPoint(distance, speed));
			altitudeLine.add(new DataPoint(distance, altitude));
			double atime = temp.get(i);
			speedLineTime.add(new DataPoint(atime, speed));
			altitudeLineTime.add(new DataPoint(atime, altitude));
			speedSet.add(speed);
			altitudeSet.add(altitude);
			i += weight;
		}
		if (isKiloMeter) {
			distanceRange = new Range(0.0, (((int) (statistics.totalDistance / 3.0)) + 1) * 3);
			distanceLabel = App.app.getString(R.string.oneway) + ":" + App.app.getString(R.string.km);
		} else {
			distanceRange = new Range(0.0, (((int) (statistics.totalDistance / 20.0)) + 1) * 20);
			distanceLabel = App.app.getString(R.string.oneway) + ":" + App.app.getString(R.string.meter);
		}
		timeRange = new Range(temp.get(0).doubleValue(), temp.get(temp.size() - 1).doubleValue());
		timeLabel = App.app.getString(R.string.time);
		Range speedRange = computeRange(speedSet);
		// 速度坐标从0开始
		if (speedRange.min < speedRange.max) {
			speedRange.min = 0;
		}
		// 确定坐标轴最高值与最低值
		Range altitudeRange = computeRange(altitudeSet);
		if (altitudeRange.min < altitudeRange.max) {
			altitudeRange.min = (int) altitudeRange.min - 1;
			altitudeRange.max = 6.0 + altitudeRange.min + (1.0 * (((int) (altitudeRange.max - altitudeRange.min)) / 12 + 1) * 12);
		}
		speedSeries = new ChartSeries();// 速度线
		speedSeries.setOrder(Color.parseColor("#fdca00"));// 线的颜色

		speedSeries.setSeriesName(App.app.getString(R.string.speed));// 线的名称
		speedSeries.setLineWidth(6);// 线的宽度
		speedSeries.setPointSize(8);// 每个点的宽度，以白点形式显示
		speedSeries.setData(speedLine, speedRange);

		altitudeSeries = new ChartSeries();// 海拔线
		altitudeSeries.setOrder(Color.parseColor("#95d462"));// 颜色
		altitudeSeries.setSeriesName(App.app.getString(R.string.altitude));// 名称
		altitudeSeries.setLineWidth(6);// 宽度
		altitudeSeries.setPointSize(8); // 点
		altitudeSeries.setData(altitudeLine, altitudeRange);

		speedByTimeSeries = new ChartSeries();// 速度线，按照时间轴
		speedByTimeSeries.setOrder(Color.parseColor("#fdca00"));// 颜色
		speedByTimeSeries.setSeriesName(App.app.getString(R.string.speed));// 名称
		speedByTimeSeries.setLineWidth(6);// 宽度
		speedByTimeSeries.setPointSize(8); // 点
		speedByTimeSeries.setData(speedLineTime, speedRange);

		altitudeByTimeSeries = new ChartSeries();// 海拔线，按照时间轴
		altitudeByTimeSeries.setOrder(Color.parseColor("#95d462"));// 颜色
		altitudeByTimeSeries.setSeriesName(App.app.getString(R.string.altitude));// 名称
		altitudeByTimeSeries.setLineWidth(6);// 宽度
		altitudeByTimeSeries.setPointSize(8); // 点
		altitudeByTimeSeries.setData(altitudeLineTime, altitudeRange);

	}

	/**
	 * 清除图表数据
	 */
	public void clearChart() {
		chartView.setLines(null, null);
		chartView.setDataXRange(null);
	}

	/**
	 * 切换运动记录来源
	 * 
	 * @param recordId
	 *            运动记录ID
	 * @param fileId
	 *            轨迹文件ID
	 */
	public void setRecordSource(long recordId, long fileId) {
		// Both ids are replaced together, so a source that was set before but is not set now is
		// dropped. The record id still wins when both are positive.
		this.sportRecordId = recordId;
		this.ttkFileId = fileId;
		clearChart();
		loadSportRecord();
	}
}
