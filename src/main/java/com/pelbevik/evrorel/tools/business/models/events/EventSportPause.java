/*
 * A fieldless marker object; receivers tell it apart only by class.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 暂停运动事件
 * 
 */
public class EventSportPause {
	public EventSportPause() {
	}
}
