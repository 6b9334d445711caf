/*
 * Wraps a ChartViewContent chart in a legend bar and an axis switch. Four pieces of state
 * (showAltitude, showSpeed, distanceMode and renderMode) are edited by the click handlers and
 * passed together to chartView.updateChart. The two checkboxes choose which series also colours
 * the track: checking one unchecks the other and sets renderMode to 1 for speed or 2 for altitude,
 * while the legend wrappers only toggle whether a curve is visible. Render-mode changes are
 * broadcast through EventUtil.post as EventTrackRenderChange, and switching the horizontal axis
 * clears both checkboxes and resets renderMode to 0.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.List;

/**
 * 显示轨迹的高程、速度曲线
 */
public class ChartViewShell extends LinearLayout
{

    /**
     * Found in initView; state changes end in its updateChart call, and setTrackData hands it the
     * track points.
     */
    private ChartViewContent chartView;
    private TextView altitudeLabel, speedLabel, timeAxisLabel, distanceAxisLabel;
    private View altitudeLineView, speedLineView;
    private CheckBox altitudeCheck, speedCheck;

    public ChartViewContent getChartView() {
        return chartView;
    }

    // 是否显示高程
    public boolean showAltitude = true;
    // 是否显示速度
    public boolean showSpeed = true;
    // 图表横轴显示模式
    private boolean distanceMode = true;
    // 轨迹渲染模式（0不渲染、1渲染速度、2渲染高程）
    public int renderMode = 1;
    /**
     * 修改显示高程及速度模式
     * @param showAltitude 是否显示高程
     * @param showSpeed 是否显示速度
     * @param render 渲染模式，0表示不渲染
     *                1表示渲染速度
     *                2表示渲染高程
     */
    public void setDisplayState(boolean showAltitude , boolean showSpeed, int render )
    {
        // Only stores the flags and recolours the widgets through refreshViews; no updateChart
        // call is made here, so the chart picks these values up on its next updateChart, for
        // example from setTrackData.
        this.showAltitude = showAltitude;
        this.showSpeed = showSpeed;
        this.renderMode = render;
        refreshViews();
    }

    /**
     * Checkbox states follow renderMode alone: 1 checks only the speed box, 2 only the altitude
     * box, and any other value clears both. setChecked does not fire the OnClickListeners set in
     * initView, so no event is posted from here. Colours follow showAltitude and showSpeed, with
     * hidden curves drawn in the gray invalid colour.
     */
    private void refreshViews() {
        if(renderMode == 1)speedCheck.setChecked(true);
        else speedCheck.setChecked(false);

        if(renderMode == 2)altitudeCheck.setChecked(true);
        else altitudeCheck.setChecked(false);

        if( showAltitude ) {
            altitudeLabel.setTextColor( 0xFF95D462 );
            altitudeLineView.setBackgroundColor(0xFF95D462);
        }
        else {
            altitudeLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid));
            altitudeLineView.setBackgroundColor(getResources().getColor(R.color.text_color_gray_invalid));
        }
        if( showSpeed ) {
            speedLabel.setTextColor( 0xC0FFBD21 );
            speedLineView.setBackgroundColor(0xC0FFBD21);
        }
        else {
            speedLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid) );
            speedLineView.setBackgroundColor( getResources().getColor(R.color.text_color_gray_invalid) );
        }
    }

    public ChartViewShell(Context context)
    {
        super(context);
        initView(context);
    }

    public ChartViewShell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflates with attachToRoot true so the layout's views become children of this
        // LinearLayout; every findViewById below depends on this having run first.
        LayoutInflater.from(context).inflate(R.layout.track_chart_with_botton_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        // 图表
        chartView = (ChartViewContent)findViewById(R.id.chartview);
        // 标记
        altitudeLabel = (TextView) this.findViewById(R.id.tvAltitudeLineColor);
        speedLabel = (TextView) this.findViewById(R.id.tvSpeedLineColor);
        View altitudeWrapper = this.findViewById(R.id.lyAltitudeLineColor);
        View speedWrapper = this.findViewById(R.id.lySpeedLineColor);
        altitudeLineView = this.findViewById(R.id.vAltitudeLineColor);
        speedLineView = this.findViewById(R.id.vSpeedLineColor);
        // 横轴
        timeAxisLabel =(TextView) this.findViewById(R.id.tvTimeAxisColor);
        distanceAxisLabel = (TextView) this.findViewById(R.id.tvDistanceAxisColor);
        // 显示速度线
        speedCheck = (CheckBox)this.findViewById(R.id.swbSudu);
        // A CheckBox toggles itself before its click listener runs, so isChecked here already
        // reports the new state.
        speedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            if(!speedCheck.isChecked()){
                showSpeed = false;
                // Unchecking speed always drops renderMode to 0, and the 0 event is posted only
                // when the altitude box is also unchecked.
                renderMode = 0;
                speedLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid));
                speedLineView.setBackgroundColor(getResources().getColor(R.color.text_color_gray_invalid));
                chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
                if( !altitudeCheck.isChecked() ) EventUtil.post(new EventTrackRenderChange(0));
            }else{
                // Clearing the other box keeps at most one series driving track rendering;
                // showAltitude is left unchanged, so the altitude curve can stay visible while
                // speed is rendered.
                altitudeCheck.setChecked(false);
                showSpeed = true;
                renderMode = 1;
                speedLabel.setTextColor( 0xC0FFBD21 );
                speedLineView.setBackgroundColor(0xC0FFBD21);
                chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
                EventUtil.post(new EventTrackRenderChange(1));
            }
            }
        });
        // 显示高程线
        altitudeCheck = (CheckBox)this.findViewById(R.id.swbAltude);
        altitudeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            if(!altitudeCheck.isChecked()){
                showAltitude = false;
                renderMode = 0;
                altitudeLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid) );
                altitudeLineView.setBackgroundColor(getResources().getColor(R.color.text_color_gray_invalid));
                chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
                if( !speedCheck.isChecked() ) EventUtil.post(new EventTrackRenderChange(0));
            }else{
                speedCheck.setChecked(false);
                // Mirror of the speed case: altitude becomes the rendered series (2) and the speed
                // box is cleared, while showSpeed keeps its value.
                renderMode = 2;
                showAltitude = true;
                altitudeLabel.setTextColor( 0xFF95D462 );
                altitudeLineView.setBackgroundColor(0xFF95D462);
                chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
                EventUtil.post(new EventTrackRenderChange(2));
            }
            }
        });
        // Toggles only altitude visibility. The checkbox is cleared in both branches, and
        // renderMode drops to 0 only if altitude was the rendered series, so a speed rendering (1)
        // survives. Example: showAltitude true and renderMode 2 give a grayed curve, renderMode 0
        // and showAltitude false.
        altitudeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            if(showAltitude){
                altitudeCheck.setChecked(false);
                if(renderMode == 2)renderMode = 0;
                altitudeLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid) );
                altitudeLineView.setBackgroundColor(getResources().getColor(R.color.text_color_gray_invalid));
            }else{
                altitudeCheck.setChecked(false);
                altitudeLabel.setTextColor( 0xFF95D462 );
                altitudeLineView.setBackgroundColor(0xFF95D462);
                if(renderMode == 2)renderMode = 0;
            }
            showAltitude = !showAltitude;
            chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
            // The altitude box has just been cleared, so 0 is posted unless the speed box still
            // holds render mode 1.
            if( !speedCheck.isChecked() ) EventUtil.post(new EventTrackRenderChange(0));
            }
        });
        // Same as the altitude legend handler; here only renderMode 1 is reset.
        speedWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            if(showSpeed){
                speedCheck.setChecked(false);
                if(renderMode == 1)renderMode = 0;
                speedLabel.setTextColor( getResources().getColor(R.color.text_color_gray_invalid));
                speedLineView.setBackgroundColor(getResources().getColor(R.color.text_color_gray_invalid));
            }else{
                speedCheck.setChecked(false);
                speedLabel.setTextColor( 0xC0FFBD21 );
                speedLineView.setBackgroundColor(0xC0FFBD21);
                if(renderMode == 1)renderMode = 0;
            }
            showSpeed = !showSpeed;
            chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
            // Likewise, 0 is posted unless the altitude box still holds render mode 2.
            if( !altitudeCheck.isChecked() ) EventUtil.post(new EventTrackRenderChange(0));
            }
        });
        // 切换轴
        timeAxisLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            // Acts only while distanceMode is false: it flips it to true, highlights this label,
            // grays the other, clears both checkboxes and posts render mode 0. A further tap does
            // nothing until the other label is used.
            if(!distanceMode){
                altitudeCheck.setChecked(false);
                speedCheck.setChecked(false);
                renderMode = 0;
                timeAxisLabel.setTextColor( 0xFF31A76B );
                distanceAxisLabel.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                distanceMode = !distanceMode;
                // A literal 0 is passed, which matches renderMode after the reset above.
                chartView.updateChart(showAltitude, showSpeed, distanceMode, 0);
                EventUtil.post(new EventTrackRenderChange(0));
            }
            }
        });
        distanceAxisLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            // Acts only while distanceMode is true and flips it to false; here the time label is
            // set to plain black rather than the gray invalid colour used by the other handler.
            if(distanceMode){
                altitudeCheck.setChecked(false);
                speedCheck.setChecked(false);
                renderMode = 0;
                timeAxisLabel.setTextColor( 0xFF000000 );
                distanceAxisLabel.setTextColor(0xFF31A76B);
                distanceMode = !distanceMode;
                chartView.updateChart(showAltitude, showSpeed, distanceMode, 0);
                EventUtil.post(new EventTrackRenderChange(0));
            }
            }
        });

        // 改变坐标轴文字颜色
        chartView.getChartView().setLatitudeFontColor(0xFF585A55);
        chartView.getChartView().setLongtitudeFontColor(0xFF585A55);
    }

    /**
     * Passes the points to the chart and redraws with the current four state values, so a track
     * loaded after the user toggled curves keeps those choices.
     */
    public void setTrackData(List<LineLatlng> data)
    {
        chartView.setColoredLineData(data);
        chartView.updateChart(showAltitude, showSpeed, distanceMode, renderMode);
    }
}
