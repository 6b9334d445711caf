/*
 * Carries one InterestPoint, which the constructor stores in the field named data.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.InterestPoint;

/**
 * Description：兴趣点信息更新了
 */

public class EventInterestPointUpdated {
    public InterestPoint data;

    public EventInterestPointUpdated(InterestPoint point) {
        this.data = point;
    }
}
