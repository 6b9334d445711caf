/*
 * Posts the tapped teammate's user id as EventShowTeammatesTrack on the default EventBus and then
 * closes the teammate list.
 */
package com.pelbevik.evrorel.bluetooth;

import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.domain.events.EventShowTeammatesTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 队友数据: a tap shows that teammate's track and closes the list.
 */
class TeammateClickListener implements AdapterView.OnItemClickListener {

	private final TeammatesListActivity activity;

	TeammateClickListener(TeammatesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the AdapterView, so it must be a TeammateSummary with a non-null
		// latestPoi.
		TeammateSummary ts = (TeammateSummary) parent.getItemAtPosition(position);
		EventBus.getDefault().post(new EventShowTeammatesTrack(ts.latestPoi.userId));
		activity.finish();
	}
}
