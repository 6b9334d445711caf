package com.pelbevik.download.model;

/**
 * One download record. The key is the file's URL. State: 1 waiting, 2 downloading, 3 completed,
 * 4 paused, 5 failed. Fields left at -1 (or null) are not written by an update.
 */
public class DownloadInfo {
	private String key;
	private String fileName;
	private String saveDir;
	private int state = -1;
	private int progress = -1;
	private long downloadedSize = -1;
	private long totalSize = -1;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** The state under the name the app screens use. */
	public int getStatus() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
