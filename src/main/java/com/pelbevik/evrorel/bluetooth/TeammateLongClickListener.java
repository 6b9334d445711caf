/*
 * On a long press, asks whether to delete the teammate's points. Confirming removes them from
 * TeammatesPoiDB and drops the entry from the shown list.
 */
package com.pelbevik.evrorel.bluetooth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.tools.io.db.access.TeammatesPoiDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 队友数据: a long press offers to delete that teammate's stored points.
 */
class TeammateLongClickListener implements AdapterView.OnItemLongClickListener {

	private final TeammatesListActivity activity;
	private final TeammatesListActivity.TeammatesAdapter adapter;

	TeammateLongClickListener(TeammatesListActivity activity, TeammatesListActivity.TeammatesAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the adapter, not from the parent view as in the tap listener.
		final TeammateSummary ts = (TeammateSummary) adapter.getItem(position);
		new AlertDialog.Builder(activity).setMessage("删除" + ts.latestPoi.userName + "的数据？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TeammatesPoiDB.getInstance().delete(ts.latestPoi.userId, (byte) 0);
						// A copy is edited and then set on both activity.teammates and the
						// adapter. remove matches the same instance, since TeammateSummary defines
						// no equals.
						List<TeammateSummary> items = new ArrayList<TeammateSummary>(activity.teammates);
						items.remove(ts);
						activity.teammates = items;
						adapter.setItems(items);
					}
				}).setNegativeButton("取消", null).create().show();
		// Returning true consumes the long press, so no tap follows it.
		return true;
	}
}
