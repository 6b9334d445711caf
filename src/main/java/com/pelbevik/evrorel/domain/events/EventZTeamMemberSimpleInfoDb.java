/*
 * A raw EventDBChanged subtype whose constructor only passes the change type code upward.
 */
package com.pelbevik.evrorel.domain.events;

public class EventZTeamMemberSimpleInfoDb extends EventDBChanged {
	public EventZTeamMemberSimpleInfoDb(int dbEventType) {
		super(dbEventType);
	}
}
