/*
 * Event carrying only a team id; no member id is included.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EvenTeamMemberRemoved {
	
	public long teamId;

	public EvenTeamMemberRemoved(long teamId) {
		super();
		this.teamId = teamId;
	}
	
}
