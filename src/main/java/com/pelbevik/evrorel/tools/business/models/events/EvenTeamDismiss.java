/*
 * Event carrying the id of one team, set at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EvenTeamDismiss {
	
	public long teamId;

	public EvenTeamDismiss(long teamId) {
		super();
		this.teamId = teamId;
	}
	
}
