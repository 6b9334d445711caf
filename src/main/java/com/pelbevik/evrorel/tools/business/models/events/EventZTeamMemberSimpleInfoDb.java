/*
 * Database change event for the member table; the event type int goes straight to DbEvent.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明:成员表变更事件
 */
public class EventZTeamMemberSimpleInfoDb extends DbEvent {

	public EventZTeamMemberSimpleInfoDb(int eventType) {
		super(eventType);
	}

}
