/*
 * DbEvent with only a dbType; it extends the raw type, so its data elements are untyped.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventActivityChanged extends DbEvent{
	
	public EventActivityChanged(int dbType) {
		super(dbType);
	}
}
