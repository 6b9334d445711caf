/*
 * A DbEvent for SportPoint rows that adds the final id of the sport record they belong to.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.SportPoint;

/**
 * 运动轨迹数据库
 */
public class EventSportHisPointDb extends DbEvent<SportPoint>{

    public final int sportRecordId;

    /**
     * typeProperty is passed unchanged to DbEvent.
     */
    public EventSportHisPointDb (int typeProperty, int sportRecordId) {
        super(typeProperty);
        this.sportRecordId = sportRecordId;
    }
}
