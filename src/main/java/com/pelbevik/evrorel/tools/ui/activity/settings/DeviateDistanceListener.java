package com.pelbevik.evrorel.tools.ui.activity.settings;

import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog;

/**
 * Stores the entered deviation alarm distance in the activity's config and refreshes its text.
 */
class DeviateDistanceListener implements IntRangeInputDialog.OnIntValueChangedListener {

	private final NavigationSetActivity activity;

	DeviateDistanceListener(NavigationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(int value) {
		activity.navConfig.deviateAlarmDistance = value;
		activity.refreshDeviateDistance();
	}
}
