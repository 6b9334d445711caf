/*
 * A fieldless tick event, and every instance is the same signal.
 */
package com.pelbevik.evrorel.domain.events;

/**
 *
 * Description: 实时通知某些界面更新的时间基准
 */
public class EventTimeTicker {
    public EventTimeTicker() {
    }
}
