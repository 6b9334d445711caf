/*
 * Holds a set of selected interest point ids.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.Collection;
import java.util.HashSet;

/**
 * Description：兴趣点数量和选中数量发生变化
 */

public class EventInterestPointSelectedNumChanged {
    public final HashSet<Long> multipleSelectedIds;

    public EventInterestPointSelectedNumChanged(Collection<Long> interestPointIds) {
        // Copies the ids into a new HashSet, so duplicates collapse and later changes to the
        // source collection don't show here.
        this.multipleSelectedIds = new HashSet<>(interestPointIds);
    }
}
