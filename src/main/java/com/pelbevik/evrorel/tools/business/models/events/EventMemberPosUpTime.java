/*
 * Carries no data; the event type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description:  队员位置信息数据需要更新时间
 */
public class EventMemberPosUpTime {
    public EventMemberPosUpTime() {
    }
}
