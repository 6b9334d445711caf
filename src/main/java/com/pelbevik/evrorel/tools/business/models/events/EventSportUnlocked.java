/*
 * Marker event without fields; only its class sets it apart from others.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 开屏事件
 * 
 */
public class EventSportUnlocked {
	public EventSportUnlocked() {
	}
}
