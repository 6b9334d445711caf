/*
 * Carries only the calling teammate's user id, set once in the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 当收到队友的sos呼救，发出该事件，由内部不同订阅者处理该事件
 * 
 *
 */
public class EventEmergencyCall {
	
	public long userId;

	public EventEmergencyCall(long userId) {
		this.userId = userId;
	}
}
