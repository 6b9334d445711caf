package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：第一次定位
 */
public class EventFirstLocate {
}
