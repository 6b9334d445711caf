/*
 * Queues a track download once the user confirms the dialog, and the skipFiles flag decides
 * whether attached files come with it. Before queuing, it checks with TrackTransferManager so that
 * a track already waiting is neither queued again nor counted again through UserAPI. The page's
 * status text and download area are updated in every case.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.content.Context;

import app.util.ViewDrawUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

/**
 * Queues the download of a track with attached files once the user confirms it, with or without
 * the files, and marks the page as downloading.
 */
class AttachDownloadCallback implements DownTrackConfirmDialog.DownTrackCallback {
	private final MapSearchMapFragment.TrackItemHolder holder;
	private final int trackId;
	private final KmlTrackInfo trackInfo;

	AttachDownloadCallback(MapSearchMapFragment.TrackItemHolder holder, int trackId, KmlTrackInfo trackInfo) {
		this.holder = holder;
		this.trackId = trackId;
		this.trackInfo = trackInfo;
	}

	@Override
	public void ok(boolean skipFiles) {
		Context context = holder.tvDownloadStatus.getContext();
		// A second confirmation for the same track id skips the queue and the count, but the label
		// and lock below still run so the page shows the download already under way.
		if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
			TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, skipFiles);
			UserAPI.enlargeTrackDownloadTimes(context, trackId);
		}
		holder.tvDownloadStatus.setText(context.getString(R.string.down_text_0));
		ViewDrawUtils.enableViewgroup(holder.lyDownload, false);
	}

	@Override
	public void cancel() {
	}
}
