/*
 * Runs on the UI thread after a successful removal. It deletes the command from the local
 * CaptainCommandDB, drops its row from the adapter, then updates the footer buttons. Deleting a
 * track just shows the track button again. Any other type requeries the spot count, since the
 * deleted command may not have been the only change.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;

import java.sql.SQLException;

class RemoveCommandRunnable implements Runnable {

	final DeleteResultListener resultListener;

	RemoveCommandRunnable(DeleteResultListener deleteResultListener) {
		this.resultListener = deleteResultListener;
	}

	@Override
	public void run() {
		try {
			CaptainCommandDB.getInstace().deleteCaptainCommand(resultListener.confirmListener.clickListener.command.id, resultListener.confirmListener.clickListener.command.type, resultListener.confirmListener.clickListener.command.teamId, resultListener.confirmListener.clickListener.command.dataId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// This runs even when the database delete threw, so the row disappears either way.
		resultListener.confirmListener.clickListener.holder.activity.adapter.removeCommand(resultListener.confirmListener.clickListener.command);

		CommandClickListener clickListener = resultListener.confirmListener.clickListener;
		// type 1 is a track command
		if (clickListener.command.type == 1) {
			clickListener.holder.activity.trackButton.setVisibility(View.VISIBLE);
		} else {
			try {
				// Deleting one of 10 spot commands leaves 9, which brings the spot button back. A
				// count still at 10 or more keeps it hidden.
				if (CaptainCommandDB.getInstace().getSpotCaptainCommandNum(resultListener.confirmListener.clickListener.command.teamId) < 10) {
					resultListener.confirmListener.clickListener.holder.activity.spotButton.setVisibility(View.VISIBLE);
				} else {
					resultListener.confirmListener.clickListener.holder.activity.spotButton.setVisibility(View.GONE);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
