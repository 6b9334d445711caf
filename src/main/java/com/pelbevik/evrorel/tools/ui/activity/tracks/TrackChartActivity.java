/*
 * Draws the chart of a track's points, either for a track id or for a point list handed in by
 * launchForPoints. Points passed in, or loaded from storage, are kept in the static cachedPoints,
 * and onResume redraws from that cache before it tries the database. For the track being recorded
 * right now, the current path is read directly and reloaded on each new-point event while the
 * screen is resumed. Any other track loads asynchronously from its line-points file. Finishing
 * posts the chart's current altitude, speed and render settings as an event, and onDestroy clears
 * the shared cache.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.domain.events.EventRefreshChartView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewShell;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹曲线
 */
public class TrackChartActivity extends BaseActivity {
    public static final String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";
    public static final String EXTRA_SPEED_SHOW = "EXTRA_SPEED_SHOW";
    public static final String EXTRA_ALTITUDE_SHOW = "EXTRA_ALTITUDE_SHOW";
    public static final String EXTRA_RENDER_SHOW = "EXTRA_RENDER_SHOW";

    private ChartViewShell chartView;
    private int trackId;
    private boolean altitudeShow;
    private boolean speedShow;
    private int renderMode;
    private boolean destroyed = false;
    /**
     * Static so a point list can reach the new activity without going into the Intent; every
     * instance shares it, and onDestroy clears it.
     */
    private static List<LineLatlng> cachedPoints;

    public static void launchForTrackId(Context context, int trackId) {
        Intent intent = new Intent(context, TrackChartActivity.class);
        intent.putExtra(EXTRA_TRACK_ID, trackId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Only the display flags travel as extras; the points are placed in cachedPoints before the
     * activity starts.
     */
    public static void launchForPoints(Context context, List<LineLatlng> points,
                                       boolean altitudeShow, boolean speedShow, int renderMode) {
        Intent intent = new Intent(context, TrackChartActivity.class);
        intent.putExtra(EXTRA_ALTITUDE_SHOW, altitudeShow);
        intent.putExtra(EXTRA_SPEED_SHOW, speedShow);
        intent.putExtra(EXTRA_RENDER_SHOW, renderMode);
        cachedPoints = points;
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 加载轨迹点并显示曲线
     */
    private void loadTrackPoints() {
        // The recording track is read straight from the current path points; any other track's
        // points are fetched asynchronously by id and by the track's line-points file path.
        if (trackId == TrackRecorder.getInstance().getCurrentTrackId()) {
            //加载实时记录的轨迹曲线
            List<LineLatlng> list = TrackPointDB.getInstace().getCurPathGpsPoints();
            chartView.setTrackData(list);
        } else {
            try {
                Track track = TrackDB.getInstace().getTrack(trackId);
                TrackPointDB.getInstace().getSegmentedTrackPointsByLocalIdAsync(trackId, track.getLinePointsFilePath(),
                        new TNotifyListener<SegmentedTrackPoints>(true) {

                            @Override
                            public void onSucceed(SegmentedTrackPoints result) {
                                super.onSucceed(result);
                                // The callback can arrive after the activity is destroyed, so the
                                // chart is touched only while destroyed is false.
                                if (!destroyed) {
                                    // Caching the result lets a later onResume redraw from memory
                                    // instead of loading again.
                                    cachedPoints = result.getPoints();
                                    chartView.setTrackData(cachedPoints);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        if (chartView != null) {
            // Sends the chart's current flags, not the launch extras, so any toggles the user
            // changed here reach the listeners.
            EventUtil.post(new EventRefreshChartView(chartView.showAltitude,
                    chartView.showSpeed, chartView.renderMode));
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBtnLeft:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tract_chart);

        chartView = (ChartViewShell) getViewById(R.id.lyChart);

        // A missing track id defaults to 0, which is how a launch through launchForPoints is
        // recognised.
        trackId = getIntentInteger(EXTRA_TRACK_ID, 0);
        altitudeShow = getIntentBoolean(EXTRA_ALTITUDE_SHOW, false);
        speedShow = getIntentBoolean(EXTRA_SPEED_SHOW, false);
        renderMode = getIntentInteger(EXTRA_RENDER_SHOW, 0);
        if (trackId < 1 && cachedPoints == null) {
            finish();
        }
        // Invalidates the chart on every global layout pass, so it redraws once its size is known.
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chartView.postInvalidate();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        cachedPoints = null;
    }

    /**
     * 收到新位置点事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        // Reloads only while the screen has resumed and this chart shows the track being recorded;
        // new points for any other track are ignored.
        if (isHaveResumed() && trackId > 0 && trackId == TrackRecorder.getInstance().getCurrentTrackId()) {
            loadTrackPoints();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached points win over the track id, and the launch display state is applied only in
        // this branch.
        if (cachedPoints != null && !cachedPoints.isEmpty()) {
            chartView.setDisplayState(altitudeShow, speedShow, renderMode);
            chartView.setTrackData(cachedPoints);
        } else if (trackId > 0) {
            loadTrackPoints();
        }
    }
}
