/*
 * Event listing the database ids of deleted Beidou messages as Long values, built from one id or
 * copied from a list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.LinkedList;
import java.util.List;

/**
 * 北斗消息已经被删除事件<br>
 */
public class EventBeidouMessageDelete {

    public List<Long> deleteDbIds = new LinkedList<>();

    public EventBeidouMessageDelete(Long deleteDbId) {
        this.deleteDbIds.add(deleteDbId);
    }

    public EventBeidouMessageDelete(List<Long> deleteDbIds) {
        this.deleteDbIds.addAll(deleteDbIds);
    }
}
