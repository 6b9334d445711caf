/*
 * Reports a dynamic's new upload status, linking its local id to its server id.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

/**
 * @Description 动态上传状态改变了
 */
public class EventDynamicSyncStatus {
	public long dynamicId;
	public long dynamicServerId;
	/**
	 * 当前上传状态
	 */
	@DynamicDraft.DynamicSyncStatus
	public int syncStatus;

	/**
	 * syncStatus should be one of the values allowed by DynamicDraft.DynamicSyncStatus.
	 */
	public EventDynamicSyncStatus(long dynamicId ,long dynamicServerId, @DynamicDraft.DynamicSyncStatus int syncStatus) {
		this.dynamicId = dynamicId;
		this.dynamicServerId = dynamicServerId;
		this.syncStatus = syncStatus;
	}
}
