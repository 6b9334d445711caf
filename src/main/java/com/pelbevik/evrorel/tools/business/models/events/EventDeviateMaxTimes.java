/*
 * Data-free marker event; the constructor only calls Object's constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventDeviateMaxTimes {

	public EventDeviateMaxTimes() {
		super();
	}
}
