/*
 * Identifies a position by id and how its picture detail changed; other updateType values are not
 * rejected.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventPosPicDetailUpdate {
    public long postionId;
    public int updateType;//0：表示修改，1：表示删除


    public EventPosPicDetailUpdate(long postionId, int updateType) {
        this.postionId = postionId;
        this.updateType = updateType;
    }

}
