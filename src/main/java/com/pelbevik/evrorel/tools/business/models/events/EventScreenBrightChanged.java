package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 屏幕亮度变化事件
 */
public class EventScreenBrightChanged{
}
