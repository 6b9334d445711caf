/*
 * Receives the asynchronously loaded line points for the track being edited and sets up the
 * editor. It stores the points, selects the full range, puts the split point at the middle, then
 * fills the seek bars, labels and markers and draws the track line. It also adds a thinning tip to
 * the help text when needed. Last, it requests the track's recorded points, which
 * TrackPointsListener shows; it writes straight into the activity's package-visible fields.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.DateUtil;

import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

/**
 * 编辑轨迹异步读取轨迹数据事件监听器
 */
class TrackLoadListener extends TNotifyListener<List<LineLatlng>> {
    final TrackEditingMapActivity activity;
    final Track track;

    TrackLoadListener(TrackEditingMapActivity activity, boolean uiThread, Track track) {
        super(uiThread);
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void onSucceed(List<LineLatlng> result) {
        super.onSucceed(result);
        // A null or empty result changes nothing, so the editor stays blank.
        if (result != null && !result.isEmpty()) {
            activity.trackPoints = result;
            activity.startIndex = 0;
            activity.endIndex = activity.trackPoints.size() - 1;
            activity.splitSeekBar.setMax(activity.endIndex);
            // Middle point by integer division: 101 points give endIndex 100 and split 50; 100
            // points give 99 / 2 = 49.
            activity.splitIndex = activity.endIndex / 2;
            if (activity.editingType.equals(activity.getString(R.string.adjust_origin_end))) {
                activity.rangeSeekBar.setSelectedMinValue(activity.startIndex);
                activity.rangeSeekBar.setSelectedMaxValue(activity.endIndex);
                activity.refreshTextFollows();
                activity.refreshMarkers();
                // In trim mode the start and end times are set only when both are positive;
                // otherwise the labels keep their layout text.
                if (activity.trackPoints.get(activity.startIndex).time > 0 && activity.trackPoints.get(activity.endIndex).time > 0) {
                    activity.startTimeText.setText(DateUtil.formatTime(activity.trackPoints.get(activity.startIndex).time));
                    activity.finishTimeText.setText(DateUtil.formatTime(activity.trackPoints.get(activity.endIndex).time));
                }
            } else {
                // Every non-trim editing type takes this branch, and its time labels are cleared
                // when either time is missing.
                activity.splitSeekBar.setProgress(activity.splitIndex);
                activity.refreshTextFollows();
                activity.updateSplitMarker();
                if (activity.trackPoints.get(activity.startIndex).time > 0 && activity.trackPoints.get(activity.endIndex).time > 0) {
                    activity.splitStartText.setText(DateUtil.formatTime(activity.trackPoints.get(activity.startIndex).time));
                    activity.splitFinishText.setText(DateUtil.formatTime(activity.trackPoints.get(activity.endIndex).time));
                } else {
                    activity.splitStartText.setText("");
                    activity.splitFinishText.setText("");
                }
            }
            activity.trackLine = new MyTrackLine();
            activity.trackLine.attachToMapView(activity.getMapView());
            activity.getMapView().setMoveToMyLocationWhenInit(false);
            activity.trackLine.updateTrack(TrackPointDB.segmentedTrackPoints(result), true, 0);
            String help;
            if (activity.editingType.equals(activity.getString(R.string.adjust_origin_end))) {
                help = activity.rangeHelp;
            } else {
                help = activity.splitHelp;
            }
            // When the line reports that it needs thinning, the thinning tip is added to the
            // mode's help on a new line.
            if (activity.trackLine.getTrackPoints() != null && activity.trackLine.getTrackPoints().isNeedThinning()) {
                activity.topDataView.setHelp(help + "\n" + activity.getString(R.string.track_thin_tips));
            } else {
                activity.topDataView.setHelp(help);
            }
            // This listener is passed on so the next callback can reach the activity and the
            // track.
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(track.id, new TrackPointsListener(this,true));
        }
    }
}
