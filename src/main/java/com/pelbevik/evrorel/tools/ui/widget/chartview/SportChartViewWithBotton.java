/*
 * Inflates a vertical layout holding a SportChartView with altitude and speed legends and mileage
 * and time texts, and attaches a click listener to each of those four views. It keeps its own
 * showAltitude, showSpeed and isTimeMode flags, starting all true, and setSportPoints passes them
 * to the inner chart after building series.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportPoint;

import java.util.List;

public class SportChartViewWithBotton extends LinearLayout
{
  boolean showAltitude;
  boolean showSpeed;
  View altitudeColorView;
  private View altitudeLegend;
  TextView altitudeColorText;
  View speedColorView;
  private View speedLegend;
  TextView speedColorText;
  TextView mileageText;
  TextView timeText;
  SportChartView chartView;
  boolean isTimeMode;
  
  public SportChartViewWithBotton(Context context)
  {
    super(context);
    this.showAltitude = true;
    this.showSpeed = true;
    
    this.isTimeMode = true;
    
    initViews(context);
  }
  
  public SportChartViewWithBotton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.showAltitude = true;
    this.showSpeed = true;
    
    this.isTimeMode = true;
    
    initViews(context);
  }
  
  private void initViews(Context context) {
    // Attaching to this view makes the inflated children findable below. 1 is
    // LinearLayout.VERTICAL.
    LayoutInflater.from(context).inflate(R.layout.sport_chart_with_botton_view, this, true);
    setOrientation(1);
    // The view with id machart in the layout must be a SportChartView, or this cast throws.
    this.chartView = ((SportChartView)findViewById(R.id.machart));
    this.altitudeColorText = ((TextView)findViewById(R.id.tvAltitudeLineColor));
    this.speedColorText = ((TextView)findViewById(R.id.tvSpeedLineColor));
    this.altitudeLegend = findViewById(R.id.lyAltitudeLineColor);
    this.speedLegend = findViewById(R.id.lySpeedLineColor);
    this.altitudeColorView = findViewById(R.id.vAltitudeLineColor);
    this.speedColorView = findViewById(R.id.vSpeedLineColor);
    this.mileageText = ((TextView)findViewById(R.id.tvMileage));
    this.timeText = ((TextView)findViewById(R.id.tvTime));
    
    this.altitudeLegend.setOnClickListener(new AltitudeLegendClickListener(this));
    this.speedLegend.setOnClickListener(new SpeedLegendClickListener(this));
    this.mileageText.setOnClickListener(new MileageClickListener(this));
    this.timeText.setOnClickListener(new TimeClickListener(this));
    
    // Runs after inflation, so these colours replace the ones set in SportChartView.init.
    this.chartView.getChartView().setLatitudeFontColor(-10986923);
    this.chartView.getChartView().setLongtitudeFontColor(-10986923);
  }
  
  public SportChartView getChartView() {
    return this.chartView;
  }
  
  public void setSportPoints(List<SportPoint> points) {
    this.chartView.setSportPoints(points);
    // Needed after setSportPoints, which only builds series, to push the chosen pair to the
    // ChartView.
    this.chartView.setDisplayOptions(this.showAltitude, this.showSpeed, this.isTimeMode);
  }
}
