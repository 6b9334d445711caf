/*
 * Carries one int type, given to the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：历史轨迹点信息数量或状态改变
 */
public class EventHisPointNumChanged {
    public int type;

    public EventHisPointNumChanged(int type) {
        this.type = type;
    }
}
