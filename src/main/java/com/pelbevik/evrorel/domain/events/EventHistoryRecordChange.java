/*
 * Carries a history type as a long, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：历史记录发生变化
 */
public class EventHistoryRecordChange {
    public long historyType;

    public EventHistoryRecordChange(long historyType) {
        this.historyType = historyType;
    }
}
