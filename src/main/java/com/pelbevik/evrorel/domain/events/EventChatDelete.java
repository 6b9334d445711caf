/*
 * Event payload listing Integer database ids of deleted chats, kept in its own list.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.LinkedList;
import java.util.List;

public class EventChatDelete {
    public List<Integer> deleteDbIds = new LinkedList<>();

    public EventChatDelete(List<Integer> deleteDbIds) {
        // Copies the elements; the list argument must be non-null.
        this.deleteDbIds.addAll(deleteDbIds);
    }

    public EventChatDelete(Integer deleteDbId) {
        this.deleteDbIds.add(deleteDbId);
    }
}
