/*
 * Empty notification type with no fields to read.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 运动记录状态改变
 */
public class EventSportRecordStatusChanged {


    public EventSportRecordStatusChanged() {

    }
}
