/*
 * Carries an update type code and a data id.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 高炉的更新
 */
public class EventNotifyDataChanged {
    /** 要更新的类型 */
    public int type;

    /** 数据ID */
    public long dataId;

    /**
     * The no-argument form leaves both type and dataId at 0.
     */
    public EventNotifyDataChanged() {
    }

    public EventNotifyDataChanged(int type, long dataId) {
        this.type = type;
        this.dataId = dataId;
    }
}
