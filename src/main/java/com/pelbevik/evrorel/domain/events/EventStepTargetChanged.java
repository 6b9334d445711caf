/*
 * Carries an isNow flag, which stays true when the no-argument constructor is used.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 功能：用户修改运动目标，更新主页面
 */
public class EventStepTargetChanged {
    public boolean isNow = true;
    public EventStepTargetChanged() {
    }
    public EventStepTargetChanged(boolean isNow){
        this.isNow = isNow;
    }
}
