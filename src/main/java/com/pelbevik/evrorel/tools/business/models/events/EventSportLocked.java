/*
 * Empty event type with no fields; its class alone identifies it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 锁屏事件
 * 
 */
public class EventSportLocked {
	public EventSportLocked() {
	}
}
