/*
 * Deletes every teammate's stored points from TeammatesPoiDB and empties the shown list.
 */
package com.pelbevik.evrorel.bluetooth;

import android.view.View;

import com.pelbevik.evrorel.tools.io.db.access.TeammatesPoiDB;

import java.util.ArrayList;

/**
 * 队友数据: "清空所有" deletes every teammate's stored points.
 */
class ClearAllListener implements View.OnClickListener {

	private final TeammatesListActivity activity;
	private final TeammatesListActivity.TeammatesAdapter adapter;

	ClearAllListener(TeammatesListActivity activity, TeammatesListActivity.TeammatesAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TeammatesPoiDB.getInstance().deleteAll();
		// A new empty list replaces activity.teammates instead of clearing the old one, and the
		// adapter is given the same list so field and screen agree.
		activity.teammates = new ArrayList<TeammateSummary>();
		adapter.setItems(activity.teammates);
	}
}
