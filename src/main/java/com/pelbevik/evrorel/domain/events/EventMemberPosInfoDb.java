/*
 * Typed EventDBChanged for MemberPosInfo that hands its operate code straight to the parent
 * constructor.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;

/**
 * 队员位置信息变化事件
 */

public class EventMemberPosInfoDb extends EventDBChanged<MemberPosInfo> {


    public EventMemberPosInfoDb(int operate) {
        super(operate);
    }
}
