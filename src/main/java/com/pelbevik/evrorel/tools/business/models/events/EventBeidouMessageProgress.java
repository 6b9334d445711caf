/*
 * Event pairing an int message database id with an int progress value.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventBeidouMessageProgress {

public int messageDbId;

	public int progress;

	public EventBeidouMessageProgress(int messageDbId, int progress) {
	    this.messageDbId = messageDbId;
	    this.progress = progress;
	}
}
