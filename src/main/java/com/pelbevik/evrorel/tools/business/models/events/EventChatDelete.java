/*
 * Event listing deleted chat database ids as Integer values, built from one id or copied from a
 * list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息已经被删除事件<br>
 */
public class EventChatDelete {

    public List<Integer> deleteDbIds = new LinkedList<>();

    public EventChatDelete(Integer deleteDbId) {
        this.deleteDbIds.add(deleteDbId);
    }

    public EventChatDelete(List<Integer> deleteDbIds) {
        this.deleteDbIds.addAll(deleteDbIds);
    }
}
