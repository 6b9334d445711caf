/*
 * Carries a position id, a byte status and an update type, declared below the constructor that
 * sets them.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 位置图片点赞或评论
 */
public class EventPositionPicUpdate {
    public EventPositionPicUpdate(long postionId, byte status, int updateType) {
        this.postionId = postionId;
        this.status = status;
        this.updateType = updateType;
    }

    public long postionId;
    public byte status;
    public int updateType;
}
