/*
 * Holds no state; the event is identified entirely by this class.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 继续运动事件
 * 
 */
public class EventSportResume {
	public EventSportResume() {
	}
}
