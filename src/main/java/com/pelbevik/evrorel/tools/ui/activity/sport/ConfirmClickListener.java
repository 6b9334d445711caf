/*
 * Confirms the panel choice: it saves the shared SportTrackRecordingActivity.dataPanelTypes list
 * under the recording's sport type, posts an event with the edited slot index and its new panel,
 * then finishes the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.view.View;

import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * Saves SportSetDateSelectActivity's panels under the recording's sport type, tells the recording
 * view which slot changed and closes the screen.
 */
class ConfirmClickListener implements View.OnClickListener {
	final SportSetDateSelectActivity activity;

	ConfirmClickListener(SportSetDateSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SportType sportType = RecordingManager.getInstance().getRecordingSportType();
		// With no recording sport type nothing is saved, but the event is still posted, so the
		// recording screen shows the change only for this run.
		if (sportType != null) {
			SportRecordPrefs.saveDataPanelTypes(sportType, SportTrackRecordingActivity.dataPanelTypes);
		}
		EventUtil.post(new EventSportShowDataUp(activity.selectedPosition, SportTrackRecordingActivity.dataPanelTypes.get(activity.selectedPosition)));
		activity.finish();
	}
}
