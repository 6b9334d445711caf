/*
 * Reports one interest point file's sync state and progress by its local id; it is a plain holder
 * whose constructor copies its three arguments.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 信息点文件（主要描述是图片、语音、视频文件）同步状态
 */
public class InterestPointFileSyncStatus {
	/**
	 * 文件 id
	 */
	public int interestPointFileId;
	/**
	 * 同步状态
	 */
	public SynchStatus synchStatus;
	/**
	 * 同步进度
	 */
	public int progress;

	public InterestPointFileSyncStatus(int interestPointFileId,
			SynchStatus synchStatus, int progress) {
		super();
		this.interestPointFileId = interestPointFileId;
		this.synchStatus = synchStatus;
		this.progress = progress;
	}
}
