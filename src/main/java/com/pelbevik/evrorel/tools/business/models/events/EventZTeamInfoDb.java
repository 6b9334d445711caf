/*
 * Database change event for the team info table; the event type int goes straight to DbEvent.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明: 班组信息表变更
 */
public class EventZTeamInfoDb extends DbEvent {
	public EventZTeamInfoDb(int eventType) {
		super(eventType);
	}

}
