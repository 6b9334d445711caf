/*
 * Hosts a chart preview: it inflates a layout that holds a chart content view, two line check
 * boxes, two switch check boxes and a tappable region. It keeps three pieces of state in step with
 * those boxes: whether the altitude line shows, whether the speed line shows, and lineMode, which
 * is 1 when the speed switch is on, 2 when the altitude switch is on and 0 otherwise. Each click
 * handler changes that state, pushes it into the content view through setDisplayOptions, and may
 * post an EventTrackRenderChange carrying the new mode. Callers supply points through
 * setTrackLines or updateTrackLines, which pass their id on as lineMode and then redraw the boxes
 * from state.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.domain.events.EventEnterChartView;
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.List;

public class ChartViewPreviewShell extends LinearLayout {

    /**
     * Found by id after inflation, so it is null until initViews has run; every state change is
     * pushed into it.
     */
    private ChartViewPreviewContent contentView;

    public boolean showAltitudeLine = true;

    public boolean showSpeedLine = true;

    private boolean showLegend = true;

    private CheckBox altitudeLineCheckBox, speedLineCheckBox, speedSwitchCheckBox, altitudeSwitchCheckBox;

    /**
     * The handlers keep at most one switch checked, so this single value can hold the active mode.
     * The start value only reaches the boxes once applyDisplayState runs.
     */
    public int lineMode = 1;

    /**
     * When null, the touch hand-off in onInterceptTouchEvent does nothing.
     */
    private ViewGroup touchParent = null;

    public ChartViewPreviewShell(Context context) {
        super(context);
        initViews(context);
    }

    public ChartViewPreviewShell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Asks the ancestor not to intercept on down and move, and releases it on up, so a drag across
     * the chart is not taken over by that ancestor. Returning the super result leaves normal
     * dispatch to children unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (touchParent != null) {
                    touchParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchParent != null) {
                    touchParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children become children of this view; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.track_chart_with_preview_view, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        contentView = (ChartViewPreviewContent) findViewById(R.id.chartViewPreviewContent);

        altitudeLineCheckBox = (CheckBox) findViewById(R.id.cbAltitudeLineColor);
        speedLineCheckBox = (CheckBox) findViewById(R.id.cbSpeedLineColor);
        speedSwitchCheckBox = (CheckBox) findViewById(R.id.swbSudu);
        altitudeSwitchCheckBox = (CheckBox) findViewById(R.id.swbAltude);
        RelativeLayout chart_change_part = (RelativeLayout) findViewById(R.id.chart_change_part);
        // The box toggles its own checked state, so this handler only adjusts colors, flags and
        // mode. Example: with mode 2 and the altitude line shown, a click unchecks the altitude
        // switch, grays both texts, sets mode 0 and hides the line.
        altitudeLineCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAltitudeLine) {
                    altitudeSwitchCheckBox.setChecked(false);
                    altitudeSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    altitudeLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    if (lineMode == 2) {
                        lineMode = 0;
                    }
                } else {
                    altitudeSwitchCheckBox.setChecked(false);
                    altitudeSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    altitudeLineCheckBox.setTextColor(0xFF95D462);
                    if (lineMode == 2) {
                        lineMode = 0;
                    }
                }
                // The flip comes after the branch so that the branch reads the old visibility.
                showAltitudeLine = !showAltitudeLine;

                contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                // Posts mode 0 only if the speed switch is also off; if it is on, mode 1 stays and
                // no event is sent.
                if (!speedSwitchCheckBox.isChecked()) {
                    EventUtil.post(new EventTrackRenderChange(0));
                }
            }
        });

        // Mirrors the altitude handler for the speed line, but sets its own checked state
        // explicitly. A click only drops the mode to 0 when speed mode was active.
        speedLineCheckBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showSpeedLine) {
                    speedSwitchCheckBox.setChecked(false);
                    speedSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    speedLineCheckBox.setChecked(false);
                    speedLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    if (lineMode == 1) {
                        lineMode = 0;
                    }
                } else {
                    speedSwitchCheckBox.setChecked(false);
                    speedSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    speedLineCheckBox.setChecked(true);
                    speedLineCheckBox.setTextColor(0xC0FFBD21);
                    if (lineMode == 1) {
                        lineMode = 0;
                    }
                }
                showSpeedLine = !showSpeedLine;
                contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                if (!altitudeSwitchCheckBox.isChecked()) {
                    EventUtil.post(new EventTrackRenderChange(0));
                }
            }
        });

        // isChecked is read after the click has toggled the box, so unchecked means the user just
        // turned speed mode off. Turning it on forces the speed line visible, clears the altitude
        // switch, sets mode 1 and always posts 1.
        speedSwitchCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!speedSwitchCheckBox.isChecked()) {
                    showSpeedLine = false;
                    lineMode = 0;
                    speedSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    speedLineCheckBox.setChecked(false);
                    speedLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                    if (!altitudeSwitchCheckBox.isChecked()) {
                        EventUtil.post(new EventTrackRenderChange(0));
                    }
                } else {
                    // Clears the other switch so that only one mode stays active.
                    altitudeSwitchCheckBox.setChecked(false);
                    altitudeSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    showSpeedLine = true;
                    lineMode = 1;
                    speedSwitchCheckBox.setTextColor(0xC0FFBD21);
                    speedLineCheckBox.setChecked(true);
                    speedLineCheckBox.setTextColor(0xC0FFBD21);
                    contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                    EventUtil.post(new EventTrackRenderChange(1));
                }
            }
        });

        // Altitude counterpart of the speed switch: turning it on shows the altitude line, clears
        // the speed switch, sets mode 2 and posts 2. Turning it off hides the line and posts 0
        // only if the speed switch is off.
        altitudeSwitchCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!altitudeSwitchCheckBox.isChecked()) {
                    showAltitudeLine = false;
                    lineMode = 0;
                    altitudeSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    altitudeLineCheckBox.setChecked(false);
                    altitudeLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                    if (!speedSwitchCheckBox.isChecked()) {
                        EventUtil.post(new EventTrackRenderChange(0));
                    }
                } else {
                    speedSwitchCheckBox.setChecked(false);
                    speedSwitchCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
                    showAltitudeLine = true;
                    lineMode = 2;
                    altitudeSwitchCheckBox.setTextColor(0xFF95D462);
                    altitudeLineCheckBox.setChecked(true);
                    altitudeLineCheckBox.setTextColor(0xFF95D462);
                    contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, lineMode);
                    EventUtil.post(new EventTrackRenderChange(2));
                }

            }
        });

        // A tap on this region changes no state; it only posts EventEnterChartView.
        chart_change_part.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(new EventEnterChartView());
            }
        });
        // Sets the same fixed gray for both axis label fonts.
        contentView.getChartView().setLatitudeFontColor(0xFF585A55);
        contentView.getChartView().setLongtitudeFontColor(0xFF585A55);
    }

    /**
     * 设置轨迹点数据
     *
     * @param trackPoints 轨迹点数据源
     */
    public void setTrackLines(List<LineLatlng> trackPoints, int id) {
        // The id becomes lineMode both in the content view and in this view's state, while the two
        // visibility flags keep their current values.
        contentView.setTrackPoints(trackPoints);
        contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, id);
        applyDisplayState(showAltitudeLine, showSpeedLine, id);
    }

    /**
     * invalidate forces a redraw so the content view draws at the new x position.
     */
    public void setTouchPointX(int touchPointX) {
        contentView.setTouchPointX(touchPointX);
        contentView.invalidate();
    }

    /**
     * Rebuilds all four boxes from the fields. setChecked does not fire the OnClickListeners, so
     * this does not post events or change state.
     */
    private void refreshCheckBoxes() {
        speedSwitchCheckBox.setChecked(lineMode == 1);
        altitudeSwitchCheckBox.setChecked(lineMode == 2);
        speedSwitchCheckBox.setTextColor(lineMode == 1 ? 0xC0FFBD21 : getResources().getColor(R.color.text_color_gray_invalid));
        altitudeSwitchCheckBox.setTextColor(lineMode == 2 ? 0xFF95D462 : getResources().getColor(R.color.text_color_gray_invalid));
        if (showAltitudeLine) {
            altitudeLineCheckBox.setChecked(true);
            altitudeLineCheckBox.setTextColor(0xFF95D462);
        } else {
            altitudeLineCheckBox.setChecked(false);
            altitudeLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
        }
        if (showSpeedLine) {
            speedLineCheckBox.setChecked(true);
            speedLineCheckBox.setTextColor(0xC0FFBD21);
        } else {
            speedLineCheckBox.setChecked(false);
            speedLineCheckBox.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
        }
    }

    /**
     * Stores the state and repaints the boxes but does not call setDisplayOptions. Callers that
     * also need the chart redrawn must update the content view themselves, as setTrackLines does.
     */
    public void applyDisplayState(boolean showAltitudeLine, boolean showSpeedLine, int lineMode) {
        this.showAltitudeLine = showAltitudeLine;
        this.showSpeedLine = showSpeedLine;
        this.lineMode = lineMode;
        refreshCheckBoxes();
    }

    public void updateTrackLines(List<LineLatlng> trackPoints, int id) {
        // Same sequence as setTrackLines, but hands the points to setTrackPointsPadded instead.
        contentView.setTrackPointsPadded(trackPoints);
        contentView.setDisplayOptions(showAltitudeLine, showSpeedLine, showLegend, id);
        applyDisplayState(showAltitudeLine, showSpeedLine, id);
    }

    /**
     * Usually the scrolling ancestor that must not take over drags on the chart. Pass null to turn
     * the hand-off off.
     */
    public void setTouchParent(ViewGroup touchParent) {
        this.touchParent = touchParent;
    }
}
