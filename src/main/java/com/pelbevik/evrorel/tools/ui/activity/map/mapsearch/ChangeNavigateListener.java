package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * Confirms replacing the current navigation with the downloaded copy of the track on a map
 * search page: the current one is cleared, then the navigation start screen opens.
 */
class ChangeNavigateListener implements ButtonDialog.ButtonListener {
	private final MapSearchMapFragment.TrackItemHolder holder;

	ChangeNavigateListener(MapSearchMapFragment.TrackItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void ok() {
		SpUtils.clearNavigationTrack();
		NavigationStartSetActivity.Companion.start(holder.tvDownloadStatus.getContext(), holder.localTrack.id);
	}

	@Override
	public void cancel() {
	}
}
