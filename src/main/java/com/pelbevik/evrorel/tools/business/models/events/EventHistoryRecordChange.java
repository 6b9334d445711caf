/*
 * Carries one mutable long historyType given to the constructor, with no other state.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventHistoryRecordChange {

    public long historyType;

    public EventHistoryRecordChange(long historyType) {
        this.historyType = historyType;
    }
}
