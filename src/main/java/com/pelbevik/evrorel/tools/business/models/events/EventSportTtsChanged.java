/*
 * Event carrying one public boolean switch value, supplied through the only constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSportTtsChanged {
	/** 语音开关*/
	public boolean isOn = false;
	
	public EventSportTtsChanged(boolean isOn) {
		this.isOn = isOn;
	}
}
