/*
 * Database-change event whose action type is passed to and kept by EventDBChanged.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 行程数据库变化了
 */
public class EventActivityChanged extends EventDBChanged {

    public EventActivityChanged(int actionType) {
        super(actionType);
    }

}
