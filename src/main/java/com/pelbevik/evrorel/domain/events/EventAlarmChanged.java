package com.pelbevik.evrorel.domain.events;

/**
 * 提醒列表有变化了
 */
public class EventAlarmChanged {
}
