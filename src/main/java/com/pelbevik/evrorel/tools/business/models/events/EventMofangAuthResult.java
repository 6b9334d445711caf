/*
 * Only type is final and set by the constructor; outingId, message, apiToken and uuid are left for
 * the sender to fill.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 墨方授权结果 */
public class EventMofangAuthResult {

	public long outingId;
	public String message;
	public String apiToken;
	public String uuid;
	public final EventType type;
	
	//绑定请求类型
	public enum EventType{
		getApiToken,
		get;
	}
	public EventMofangAuthResult(EventType eventType) {
		type = eventType;
	}

}
