/*
 * Handles a click on a panel-picker row. It writes the row's panel into the shared dataPanelTypes
 * list at the activity's selectedPosition, shows the panel's name in the current-selection text
 * and redraws the list. Nothing is saved until ConfirmClickListener runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;

/**
 * Puts the clicked panel into the slot being edited in SportSetDateSelectActivity; the title-bar
 * button then saves it.
 */
class PanelItemClickListener implements View.OnClickListener {
	final SportSetDateSelectActivity.DataPanelAdapter adapter;
	final DataPanelType panelData;

	PanelItemClickListener(SportSetDateSelectActivity.DataPanelAdapter adapter, DataPanelType panelData) {
		this.adapter = adapter;
		this.panelData = panelData;
	}

	@Override
	public void onClick(View v) {
		// The cast needs the row view's context to be the SportSetDateSelectActivity itself, not a
		// wrapper around it.
		SportSetDateSelectActivity activity = (SportSetDateSelectActivity) v.getContext();
		SportTrackRecordingActivity.dataPanelTypes.set(activity.selectedPosition, panelData);
		((TextView) activity.findViewById(R.id.tvCurrentSelect)).setText(panelData.getName());
		adapter.notifyDataSetChanged();
	}
}
