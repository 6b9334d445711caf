/*
 * Empty marker event; it is built with no arguments and carries nothing.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 运动开始事件
 * 
 */
public class EventSportStart {
	public EventSportStart() {
	}
}
