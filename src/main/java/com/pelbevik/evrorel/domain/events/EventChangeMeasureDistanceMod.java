package com.pelbevik.evrorel.domain.events;

/**
 * 切换测距模式
 */
public class EventChangeMeasureDistanceMod {
}
