/*
 * Plain holder for a file transfer's progress: which file and track version, the percentage sent,
 * and when it was last updated.
 */
package com.pelbevik.android.entity.input;

public class FileProgress{
	
	public long fileID;
	public long trackVersion;
	public int progress;// 传输百分比
	public long time;// 当前更新时间

	public FileProgress() {

	}

	public FileProgress(long fileID, long trackVersion, int progress, long time) {
		this.fileID = fileID;
		this.trackVersion = trackVersion;
		this.progress = progress;
		this.time = time;
	}



}
