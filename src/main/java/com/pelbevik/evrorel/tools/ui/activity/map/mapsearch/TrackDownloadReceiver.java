package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;

import java.sql.SQLException;

/**
 * Hears track downloads ending for the tracks of the current map search page. The pages are
 * rebound so their download and navigation labels follow, and a track that was downloaded for
 * navigation opens the navigation start screen.
 */
class TrackDownloadReceiver extends BroadcastReceiver {
	private final MapSearchMapFragment fragment;

	TrackDownloadReceiver(MapSearchMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
		if (trackId < 1 || !fragment.trackIdToIndex.containsKey((long) trackId)) {
			return;
		}
		fragment.pagerAdapter.notifyDataSetChanged();
		if (trackId != fragment.downloadingTrackId) {
			return;
		}
		fragment.downloadingTrackId = 0;
		if ("ACTION_TRACK_DOWN_FINISH".equals(intent.getAction())) {
			try {
				Track track = TrackDB.getInstace().getTrackByServerId((long) trackId);
				if (track != null) {
					NavigationStartSetActivity.Companion.start(context, track.id);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
