/*
 * Event payload reporting a progress value for the chat message with the given database id.
 */
package com.pelbevik.evrorel.domain.events;

public class EventChatMessageProgress {
    public int messageDbId;
    public int progress;

    public EventChatMessageProgress(int messageDbId, int progress) {
        this.messageDbId = messageDbId;
        this.progress = progress;
    }
}
