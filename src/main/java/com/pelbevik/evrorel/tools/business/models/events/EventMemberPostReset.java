/*
 * Carries no data; receivers react to the type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description:  重新拉取经纬度
 */
public class EventMemberPostReset {
    public EventMemberPostReset() {
    }
}
