/*
 * Data-free marker event; subscribers react to its type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventExitAppChanged {

	public EventExitAppChanged() {
		super();
	}
}
