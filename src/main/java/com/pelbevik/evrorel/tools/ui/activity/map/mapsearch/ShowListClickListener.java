package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.view.View;

/**
 * Title bar button of the point search that switches to the list of results.
 */
class ShowListClickListener implements View.OnClickListener {
	private final TrackMapSearchChoosePointActivity activity;

	ShowListClickListener(TrackMapSearchChoosePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showListFragment();
	}
}
