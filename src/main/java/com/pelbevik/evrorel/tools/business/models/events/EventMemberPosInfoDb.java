/*
 * Passes its int argument to DbEvent and adds nothing of its own.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description: 队员位置信息数据库更新事件
 */
public class EventMemberPosInfoDb extends DbEvent {
    public EventMemberPosInfoDb(int caozuo) {
        super(caozuo);
    }
}
