/*
 * Carries one immutable count set by the constructor; nothing else is stored.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 从对讲机收到很多乱码事件
 */
public class EventHandmicMessyCode {
    /**
     * 未成功定位的次数
     */
    public final int mCount;

    public EventHandmicMessyCode(int count) {
        this.mCount = count;
    }
}
