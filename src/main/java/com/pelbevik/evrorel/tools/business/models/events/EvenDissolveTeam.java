/*
 * Event carrying the id of one team, set when the event is built.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EvenDissolveTeam {
	
	public long teamId;

	public EvenDissolveTeam(long teamId) {
		super();
		this.teamId = teamId;
	}
	
}
