/*
 * A raw EventDBChanged subtype that only forwards its change type code to the base constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventZTeamInfoDb extends EventDBChanged {

	public EventZTeamInfoDb(int dbEventType) {
		super(dbEventType);
	}
}
