/*
 * A fieldless marker event whose constructor does nothing.
 */
package com.pelbevik.evrorel.domain.events;

//EventSportDayPlanKcalChanged 用于精灵初期，计划目标的更新
public class EventSportDayPlanKcalChanged {
    public EventSportDayPlanKcalChanged(){

    }
}
