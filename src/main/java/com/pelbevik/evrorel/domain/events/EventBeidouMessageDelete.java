/*
 * Event payload listing database ids of deleted Beidou messages, kept in its own list.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.LinkedList;
import java.util.List;

public class EventBeidouMessageDelete {
    public List<Long> deleteDbIds = new LinkedList<>();
    public EventBeidouMessageDelete(List<Long> deleteDbIds) {
        // Copies the elements; the list argument must be non-null.
        this.deleteDbIds.addAll(deleteDbIds);
    }
    public EventBeidouMessageDelete(Long deleteDbId) {
        this.deleteDbIds.add(deleteDbId);
    }
}
