package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 运动改变事件
 */
public class EventSportsChanged {
}
