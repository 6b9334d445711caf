/*
 * Carries one byte flag, isInsurance, which the constructor sets and which stays publicly
 * writable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:活动申请保险成功通知
 */

public class EventApplyInsuranceSuccess {
    public byte isInsurance;

    public EventApplyInsuranceSuccess(byte isInsurance) {
        this.isInsurance = isInsurance;
    }
}
