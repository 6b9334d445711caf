package com.pelbevik.evrorel.tools.ui.activity.settings;

import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.ui.dialog.NavigationHisTypeDialog;

/**
 * The dialog edits the activity's config itself, so only the types text is refreshed.
 */
class HisTypesListener implements NavigationHisTypeDialog.OnHisTypesSelectedListener {

	private final NavigationSetActivity activity;

	HisTypesListener(NavigationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypesSelected(TrackNavigationTtsConfig config) {
		activity.refreshHisPointTypes();
	}
}
