/*
 * A DB-change event typed to SportRecord; its constructor only forwards the change type code to
 * EventDBChanged.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.SportRecord;

/**
 * 功能：运动数据DB删除，更新，添加
 */
public class EventSportRecordDb extends EventDBChanged<SportRecord> {

    public EventSportRecordDb(int dbEventType) {
        super(dbEventType);
    }
}
