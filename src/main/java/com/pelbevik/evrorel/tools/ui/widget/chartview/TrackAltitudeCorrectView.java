/*
 * Combines an inflated TrackAltitudeCorrectViewDraw chart with two labels for the altitude before
 * and after correction. setAltitudeData passes track points and corrected altitudes to the chart,
 * which builds two series and redraws. While attached, the view takes EventSendChartData from the
 * event bus on the main thread and writes the left and right Y values into the labels. An optional
 * touchParent is told not to intercept touches during a gesture over the view.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackAltitudeCorrectView extends LinearLayout {
    private TrackAltitudeCorrectViewDraw drawView;
    private TextView afterView;
    private TextView beforeView;
    private ViewGroup touchParent = null;

    public TrackAltitudeCorrectView(Context context) {
        super(context);
        initView(context);
    }

    public TrackAltitudeCorrectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(final Context context) {
        // Inflating with attachToRoot true puts the layout's children inside this LinearLayout,
        // which the findViewById calls below rely on; the casts throw if those ids name other view
        // types.
        LayoutInflater.from(context).inflate(R.layout.track_altitude_correct_view, this, true);
        setOrientation(VERTICAL);
        drawView = (TrackAltitudeCorrectViewDraw) findViewById(R.id.mAltitudeCorrectDraw);
        afterView = (TextView) findViewById(R.id.tvAltitudeCorrectAfter);
        beforeView = (TextView) findViewById(R.id.tvAltitudeCorrectBefore);
        // Runs after the child chart's own initChart, so these grey font colors replace the axis
        // color set there.
        drawView.getChartView().setLatitudeFontColor(0xFF585A55);
        drawView.getChartView().setLongtitudeFontColor(0xFF585A55);
    }

    private void registerBus() {
        EventUtil.register(TrackAltitudeCorrectView.this);
    }


    private void unregisterBus() {
        EventUtil.unregister(TrackAltitudeCorrectView.this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus subscription tied to the
        // time the view is in a window.
        registerBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendChartData event) {
        // Events flagged isFingerRemoval are ignored, so the labels keep their last values.
        if (event == null || event.isFingerRemoval) {
            return;
        }
        if (beforeView == null || afterView == null) {
            return;
        }
        String before = event.mLeftYData;
        // "-1" and the empty string mean no value, and the label shows only its caption; otherwise
        // it shows the caption, a space, the value and "m", e.g. " 123.4m".
        if (!"-1".equals(event.mLeftYData) && !"".equals(event.mLeftYData)) {
            beforeView.setText(App.app.getResources().getString(R.string.altitude_correct_before) + " " + before + "m");
        } else {
            beforeView.setText(App.app.getResources().getString(R.string.altitude_correct_before));
        }
        String after = event.mRightYData;
        if (!"-1".equals(event.mRightYData) && !"".equals(event.mRightYData)) {
            afterView.setText(App.app.getResources().getString(R.string.altitude_correct_after) + " " + after + "m");
        } else {
            afterView.setText(App.app.getResources().getString(R.string.altitude_correct_after));
        }
    }

    public void setAltitudeData(List<LineLatlng> LineLatlngs, Double[] correctAltitudes) {
        // If setTrackData rejects empty input, refreshChart redraws the series and range from the
        // previous call.
        drawView.setTrackData(LineLatlngs, correctAltitudes);
        drawView.refreshChart();
    }

    public void setTouchParent(ViewGroup parent) {
        this.touchParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (touchParent != null) {
                    // DOWN and MOVE stop touchParent from intercepting and UP allows it again,
                    // while the result still comes from LinearLayout's default logic.
                    touchParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchParent != null) {
                    touchParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
