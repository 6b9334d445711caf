/*
 * Takes the loaded LineLatlng points and builds one TrackPoint from each, copying latitude,
 * longitude, altitude, speed, accuracy and time in that order. It hands the list to the
 * TrackChartView, then calls updateSeries with the view's own altitude, speed and axis flags so
 * the current choices carry over to the new data. The view is held weakly, so a result that
 * arrives after the view has been garbage-collected is dropped.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹点读出后画到图表上，保持当前选择的线和横轴
 */
class TrackPointsLoadCallback extends TNotifyListener<List<LineLatlng>> {
    private final WeakReference<TrackChartView> viewRef;

    TrackPointsLoadCallback(TrackChartView view, boolean isRunInUI) {
        super(isRunInUI);
        this.viewRef = new WeakReference<TrackChartView>(view);
    }

    @Override
    public void onSucceed(List<LineLatlng> points) {
        TrackChartView view = viewRef.get();
        // A null list is treated like a lost view: nothing on screen changes.
        if (view == null || points == null) {
            return;
        }
        List<TrackPoint> trackPoints = new ArrayList<TrackPoint>(points.size());
        for (LineLatlng point : points) {
            trackPoints.add(new TrackPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.accuracy, point.time));
        }
        view.setTrackPoints(trackPoints);
        view.updateSeries(view.altitudeVisible, view.speedVisible, view.distanceAxis);
    }
}
