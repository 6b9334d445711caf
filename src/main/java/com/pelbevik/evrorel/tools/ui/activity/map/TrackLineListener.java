/*
 * Handles the line points loaded for a track. It draws them as a track line on the preview
 * activity's map and sets or clears the thinning hint in the top data view. Only after that does
 * it start the asynchronous history point load, whose HisPointsListener adds the point layer.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

class TrackLineListener extends TNotifyListener<List<LineLatlng>> {

    final TrackLocalPreviewActivity activity;
    final Track track;

    TrackLineListener(TrackLocalPreviewActivity activity, boolean async, Track track) {
        super(async);
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void onSucceed(List<LineLatlng> result) {
        super.onSucceed(result);
        // A null or empty result draws no line and also skips the history point load.
        if (result == null || result.isEmpty())
            return;

        activity.trackLine = new MyTrackLine();
        activity.trackLine.attachToMapView(activity.getMapView());
        activity.getMapView().setMoveToMyLocationWhenInit(false);
        activity.trackLine.updateTrack(TrackPointDB.segmentedTrackPoints(result), true, SpUtils.getTrackRenderType());
        // The hint is cleared when no thinning is needed, so a message from a previous state does
        // not remain.
        if (activity.trackLine.getTrackPoints() != null && activity.trackLine.getTrackPoints().isNeedThinning()) {
            activity.topDataView.setHelp(activity.getString(R.string.track_thin_tips));
        } else {
            activity.topDataView.setHelp("");
        }
        // This listener is handed on so the history listener can reach both the activity and the
        // track.
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(track.id, new HisPointsListener(TrackLineListener.this, true));
    }
}
