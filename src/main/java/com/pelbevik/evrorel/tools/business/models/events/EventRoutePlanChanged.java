/*
 * Carries no data: the type alone is the signal, and it is built with the no-argument constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:路线规划改变事件
 */
public class EventRoutePlanChanged {
    public EventRoutePlanChanged(){

    }
}
