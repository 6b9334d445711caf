/*
 * Carries a local dynamic id, its server id and a sync status tagged with
 * DynamicDraft.DynamicSyncStatus, all three set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

/**
 * Description：动态的服务更新
 */
public class EventDynamicSyncStatus {
    public long dynamicId;
    public long dynamicServerId;
    @DynamicDraft.DynamicSyncStatus
    public int syncStatus;

    public EventDynamicSyncStatus(long dynamicId, long dynamicServerId, @DynamicDraft.DynamicSyncStatus int syncStatus) {
        this.dynamicId = dynamicId;
        this.dynamicServerId = dynamicServerId;
        this.syncStatus = syncStatus;
    }
}
