/*
 * Event payload listing Integer database ids of deleted chat messages, kept in its own list.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.LinkedList;
import java.util.List;

public class EventChatMessageDelete {
    public List<Integer> deleteDbIds = new LinkedList<>();

    public EventChatMessageDelete(List<Integer> deleteDbIds) {
        // Copies the elements; the list argument must be non-null.
        this.deleteDbIds.addAll(deleteDbIds);
    }

    public EventChatMessageDelete(Integer deleteDbId) {
        this.deleteDbIds.add(deleteDbId);
    }
}
