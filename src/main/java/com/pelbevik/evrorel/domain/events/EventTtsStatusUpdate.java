/*
 * A fieldless event; construction does nothing beyond creating the object.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：登录成功后更新TTS池
 */
public class EventTtsStatusUpdate {
    public EventTtsStatusUpdate() {
    }
}
