/*
 * Field-less signal; its class alone carries the message.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 每日计划Kcal更改,用于计算卡路里
 * 1.刷新动态圈卡路里
 * 2.刷新热量环内容显示
 */
public class EventSportDayPlanKcalChanged {
    public EventSportDayPlanKcalChanged() {
    }
}
