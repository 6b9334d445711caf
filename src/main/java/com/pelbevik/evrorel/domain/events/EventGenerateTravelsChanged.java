/*
 * Carries one TravelArticleBaseInfo, which is null when the no-argument constructor is used.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;

/**
 * 类描述：生成游记
 */
public class EventGenerateTravelsChanged {
    /**
     * The field is public and not final, so it can also be assigned after construction.
     */
    public TravelArticleBaseInfo travelArticleBaseInfo;

    public EventGenerateTravelsChanged() {
    }

    public EventGenerateTravelsChanged(TravelArticleBaseInfo travelArticleBaseInfo) {
        this.travelArticleBaseInfo = travelArticleBaseInfo;
    }
}
