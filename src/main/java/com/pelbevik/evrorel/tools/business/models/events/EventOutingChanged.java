/*
 * Identifies a changed outing by id, with an optional status code and an optional O12Res result.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.outing.O12Res;

public class EventOutingChanged {

    public long outingId;
    public int type;// 0未知，1已加入、2完成签到、3已点赞、4已删除
    public O12Res result;

    /**
     * Leaves type at 0, which the field comment lists as unknown, and result null.
     */
    public EventOutingChanged(long changedId) {
        this.outingId = changedId;
    }

    /**
     * result stays null with this form.
     */
    public EventOutingChanged(long changedId, int type) {
        this.outingId = changedId;
        this.type = type;
    }

    public EventOutingChanged(long changedId, int type,O12Res result) {
        this.outingId = changedId;
        this.type = type;
        this.result = result;
    }
}
