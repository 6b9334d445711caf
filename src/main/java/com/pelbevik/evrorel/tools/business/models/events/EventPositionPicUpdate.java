/*
 * Carries a position id, a byte status and an update kind; none of the three values is validated.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 位置照片列表有使用到
 */
public class EventPositionPicUpdate {

    public long postionId;
    public byte status;
    public int updateType;//0：表示修改，1：表示删除

    public EventPositionPicUpdate(long postionId, byte status,int updateType) {
        this.postionId = postionId;
        this.status = status;
        this.updateType = updateType;
    }
}
