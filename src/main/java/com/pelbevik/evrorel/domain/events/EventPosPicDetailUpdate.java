/*
 * Carries a position id and an update type code, both mutable after construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 位置图片详情的更新
 */
public class EventPosPicDetailUpdate {
    public long postionId;

    public int updateType;

    public EventPosPicDetailUpdate(long postionId, int updateType) {
        this.postionId = postionId;
        this.updateType = updateType;
    }
}
