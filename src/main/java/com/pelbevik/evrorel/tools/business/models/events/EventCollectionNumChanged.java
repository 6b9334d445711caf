/*
 * Data-free marker event; only its arrival tells subscribers anything.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventCollectionNumChanged{

	public EventCollectionNumChanged() {
		super();
	}
}
