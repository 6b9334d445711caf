package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 闹钟提醒到达事件
 */
public class EventAlarmReached {
}
