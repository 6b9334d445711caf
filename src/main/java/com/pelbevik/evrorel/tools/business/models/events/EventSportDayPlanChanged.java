/*
 * isNow defaults to true; only the one-argument constructor can make it false.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 每日计划更改
 */
public class EventSportDayPlanChanged {
    public boolean isNow = true;

    public EventSportDayPlanChanged() {
    }

    public EventSportDayPlanChanged(boolean isNow) {
        this.isNow = isNow;
    }
}
