/*
 * Event carrying the database id of one activity track info record.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventActivitySignInChanged {
	public long activityTrackInfoDbId;

	public EventActivitySignInChanged(long activityTrackInfoDbId) {
		this.activityTrackInfoDbId = activityTrackInfoDbId;
	}

}
