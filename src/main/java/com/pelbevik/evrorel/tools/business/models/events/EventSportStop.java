/*
 * Fieldless event object; its type is the whole message it carries.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 运动停止事件
 * 
 */
public class EventSportStop {
	public EventSportStop() {
	}
}
