package com.pelbevik.evrorel.tools.ui.activity.settings;

import com.pelbevik.evrorel.tools.ui.dialog.DistanceSetDialog;

import java.util.TreeSet;

/**
 * Stores the chosen history point alarm distances in the activity's config and refreshes their
 * text.
 */
class HisDistanceListener implements DistanceSetDialog.OnDistancesChangedListener {

	private final NavigationSetActivity activity;

	HisDistanceListener(NavigationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDistancesChanged(TreeSet<Integer> distances) {
		activity.navConfig.hisPointAlarmDistances = distances;
		activity.refreshHisPointDistances();
	}
}
