/*
 * Event carrying the id of the team concerned.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventCaptaionCommandChanged {
	public long teamId;
	public EventCaptaionCommandChanged(long teamId) {
		this.teamId = teamId;
	}
}
