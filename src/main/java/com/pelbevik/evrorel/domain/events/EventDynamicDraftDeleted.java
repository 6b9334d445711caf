/*
 * Carries the ids of deleted drafts, built from one id or from a given list.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.LinkedList;
import java.util.List;

public class EventDynamicDraftDeleted {
    public List<Long> deletedIds = new LinkedList<>();

    public EventDynamicDraftDeleted(long id) {
        deletedIds.add(id);
    }

    public EventDynamicDraftDeleted(List<Long> ids) {
        // Keeps the caller's list itself and drops the default LinkedList, so later changes to
        // that list show through here.
        this.deletedIds = ids;
    }
}
