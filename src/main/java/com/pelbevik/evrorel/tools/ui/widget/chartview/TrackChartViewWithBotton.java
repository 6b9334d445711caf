/*
 * Wraps a TrackChartView in a vertical layout with controls beneath it: two legends that toggle
 * the altitude and speed lines, and two labels that switch the x axis between distance and time.
 * Each control is handled by a listener that receives this view. The three flags here are the
 * state passed to the chart whenever points are set.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import java.util.List;

public class TrackChartViewWithBotton extends LinearLayout {
	TrackChartView chartView;
	TextView altitudeColorLabel;
	TextView speedColorLabel;

	View altitudeColorView;
	View speedColorView;

	TextView mileageView;
	TextView timeView;
	
	private View altitudeLineLayout;
	private View speedLineLayout;

	/**
	 * These start with both lines shown and distance on the x axis; setTrackPoints applies them.
	 */
	boolean altitudeVisible = true;
	boolean speedVisible = true;
	boolean distanceAxis = true;

	public TrackChartViewWithBotton(Context context) {
		super(context);
		initViews(context);
	}

	public TrackChartViewWithBotton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflating with attachToRoot set to true makes the layout's views children of this one,
		// so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.track_chart_with_botton_view, this, true);
		this.setOrientation(VERTICAL);
		// The view with this id must be a TrackChartView, or the cast fails.
		chartView = (TrackChartView) findViewById(R.id.machart);
		altitudeColorLabel = (TextView) findViewById(R.id.tvAltitudeLineColor);
		speedColorLabel = (TextView) findViewById(R.id.tvSpeedLineColor);
		
		altitudeLineLayout = findViewById(R.id.lyAltitudeLineColor);
		speedLineLayout = findViewById(R.id.lySpeedLineColor);

		altitudeColorView = findViewById(R.id.vAltitudeLineColor);
		speedColorView = findViewById(R.id.vSpeedLineColor);

		mileageView = (TextView) findViewById(R.id.tvMileage);
		timeView = (TextView) findViewById(R.id.tvTime);

		// Toggles the altitude line
		altitudeLineLayout.setOnClickListener(new AltitudeLineClickListener(this));

		// Toggles the speed line
		speedLineLayout.setOnClickListener(new SpeedLineClickListener(this));
				

		// Distance on the x axis
		mileageView.setOnClickListener(new MileageClickListener2(this));

		// Time on the x axis
		timeView.setOnClickListener(new TimeClickListener2(this));
		
		// An opaque dark gray replaces the translucent white that TrackChartView sets for axis
		// text.
		this.chartView.getChartView().setLatitudeFontColor(0xFF585a55);
		this.chartView.getChartView().setLongtitudeFontColor(0xFF585a55);
	}

	public TrackChartView getChartView() {
		return chartView;
	}

	public void setTrackPoints(List<TrackPoint> trackPoints) {
		this.chartView.setTrackPoints(trackPoints);
		// TrackChartView.setTrackPoints only builds the series; this call hands them to the chart
		// with the current flags and triggers a redraw.
		this.chartView.updateSeries(this.altitudeVisible, this.speedVisible, this.distanceAxis);
	}
}
