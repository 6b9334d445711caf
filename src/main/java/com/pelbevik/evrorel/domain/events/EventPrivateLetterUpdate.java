/*
 * Fieldless signal, so only its type tells receivers anything.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 私聊消息更新
 */
public class EventPrivateLetterUpdate {

    public EventPrivateLetterUpdate() {
        super();
    }
}
