/*
 * Carries a generated travel article's base info, or nothing when the no-arg constructor leaves it
 * null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;

public class EventGenerateTravelsChanged {
	public TravelArticleBaseInfo travelArticleBaseInfo;
	public EventGenerateTravelsChanged() {
		super();
	}
	public EventGenerateTravelsChanged(TravelArticleBaseInfo travelArticleBaseInfo) {
		super();
		this.travelArticleBaseInfo = travelArticleBaseInfo;
	}
}
