/*
 * Wraps one string of handmic data, fixed at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 接收到对讲机发送过来的数据事件
 */
public class EventHandmicData {
    public final String mData;

    public EventHandmicData(String data) {
        mData = data;
    }
}
