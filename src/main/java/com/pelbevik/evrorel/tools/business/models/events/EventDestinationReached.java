/*
 * Data-free marker event; only its type carries meaning to subscribers.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventDestinationReached {
	public EventDestinationReached() {
	}
}
