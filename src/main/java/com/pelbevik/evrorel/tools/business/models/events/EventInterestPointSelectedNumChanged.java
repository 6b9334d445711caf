/*
 * Holds the given HashSet of selected ids by reference; the final modifier fixes the reference,
 * not the set's contents.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.HashSet;

/** 选择的兴趣点状态更改事件 */
public class EventInterestPointSelectedNumChanged {

    public final HashSet<Integer> multipleSelectedIds;

    public EventInterestPointSelectedNumChanged(HashSet<Integer> multipleSelectedIds) {
        this.multipleSelectedIds = multipleSelectedIds;
    }
}
