/*
 * Carries no data; only the instance's type conveys the event.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 运动中，产生新的轨迹点事件
 * 
 */
public class EventNewSportPoint {
	public EventNewSportPoint() {
	}
}
