package com.pelbevik.evrorel.domain.events;

/**
 * 提醒到达了
 */
public class EventAlarmReached {
}
