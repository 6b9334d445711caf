/*
 * Carries one InterestPoint in a public mutable field, set by the only constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.InterestPoint;

public class EventInterestPointUpdated {
    public InterestPoint data;//兴趣点数据

    public EventInterestPointUpdated(InterestPoint data) {
        this.data = data;
    }
}
