/*
 * Carries the on/off flag for the GPS TTS setting.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventGpsTtsChanged {
    public boolean isOn = false;

	public EventGpsTtsChanged(boolean isOn) {
	    this.isOn = isOn;
    }

}
