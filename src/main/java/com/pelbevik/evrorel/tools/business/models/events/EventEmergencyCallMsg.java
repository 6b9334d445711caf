/*
 * Data-free counterpart of EventEmergencyCall that carries no user id.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 当收到队友的sos呼救，发出该事件，由内部不同订阅者处理该事件
 * 
 *
 */
public class EventEmergencyCallMsg {
	
	public EventEmergencyCallMsg() {
		super();
	}
	
}
