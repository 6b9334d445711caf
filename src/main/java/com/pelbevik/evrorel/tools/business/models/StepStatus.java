package com.pelbevik.evrorel.tools.business.models;

/**
 * 计步运动状态
 *
 */

public enum StepStatus {
    /**
     * Auto and manual pause share one constant, so the cause is not kept here.
     */
    STOP, //不在计步中
    COUNTING,//计步中
    PAUSE;//暂停中，自动暂停和手动暂停

}
