/*
 * Event carrying one impression string, final once constructed.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventAddImpressed {
	public final String impressed;
	public EventAddImpressed(String impressed) {
		this.impressed = impressed;
	}
}
