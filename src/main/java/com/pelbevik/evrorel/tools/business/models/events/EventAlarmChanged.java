package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 闹钟发生变化的事件
 */
public class EventAlarmChanged {
}
