package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * Confirms cancelling the navigation of the track on a map search page.
 */
class CancelNavigateListener implements ButtonDialog.ButtonListener {
	private final MapSearchMapFragment.TrackItemHolder holder;

	CancelNavigateListener(MapSearchMapFragment.TrackItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void ok() {
		SpUtils.clearTrackNavigation();
		holder.updateNavigateStatus();
	}

	@Override
	public void cancel() {
	}
}
