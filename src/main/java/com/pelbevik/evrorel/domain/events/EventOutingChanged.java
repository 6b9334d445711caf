/*
 * Carries an outing id, with an optional state type and O12Res data.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.outing.O12Res;

/**
 * 户外状态发生改变时通知
 */
public class EventOutingChanged {
    /** 户外ID */
    public long outingId;
    /** 户外状态 */
    public int type;
    /** 户外数据 */
    public O12Res result;

    /**
     * The id-only form leaves type at 0 and result null.
     */
    public EventOutingChanged(long outingId) {
        this.outingId = outingId;
    }

    /**
     * The two-argument form leaves result null.
     */
    public EventOutingChanged(long outingId, int type) {
        this.outingId = outingId;
        this.type = type;
    }

    public EventOutingChanged(long outingId, int type, O12Res result) {
        this.outingId = outingId;
        this.type = type;
        this.result = result;
    }
}
