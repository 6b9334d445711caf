/*
 * Field-less signal; its class alone tells receivers to act.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 在活动直播-成员的位置上显示更新时间-通知
 */
public class EventShowMemberPosTime {

    public EventShowMemberPosTime() {
    }
}
