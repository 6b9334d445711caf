package com.pelbevik.download.model;

import java.io.File;

/**
 * A download record as the file it produces: where it lands, how much of it is loaded, and the
 * record's state (1 waiting, 2 downloading, 3 completed, 4 paused, 5 failed).
 */
public class DownloadFileInfo {
	private final String filePath;
	private final long loadedSize;
	private final long totalSize;
	private final int status;

	public DownloadFileInfo(DownloadInfo info) {
		this.filePath = new File(info.getSaveDir(), info.getFileName()).getAbsolutePath();
		this.loadedSize = info.getDownloadedSize();
		this.totalSize = info.getTotalSize();
		this.status = info.getState();
	}

	public String getFilePath() {
		return filePath;
	}

	public long getLoadedSize() {
		return loadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public int getStatus() {
		return status;
	}
}
