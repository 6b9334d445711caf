/*
 * Empty event with a no-argument constructor and no fields; its type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明: 发送tts状态改变(tts离线数据包下载失败时)
 */
public class EventTtsStatusUpdate {

    public EventTtsStatusUpdate()
    {
        super();
    }

}
