package com.pelbevik.download.service;

import android.content.Context;

import com.pelbevik.download.db.DownloadDatabase;
import com.pelbevik.download.model.DownloadInfo;

import java.util.List;

/**
 * The download service's view of the stored records, grouped by state.
 */
class TaskStore {
	private static TaskStore instance;
	private final DownloadDatabase database;

	static synchronized TaskStore getInstance(Context context) {
		if (instance == null) {
			instance = new TaskStore(context.getApplicationContext());
		}
		return instance;
	}

	private TaskStore(Context context) {
		database = DownloadDatabase.getInstance(context);
	}

	/** Records waiting (1) or downloading (2). */
	List<DownloadInfo> getDownloadingInfos() {
		return database.getDownloadInfos(1, 2);
	}

	/** Records paused (4). */
	List<DownloadInfo> getPausedInfos() {
		return database.getDownloadInfos(4);
	}
}
