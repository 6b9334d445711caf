/*
 * Reports progress for one chat message, identified by its database id, as a plain int.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventChatMessageProgress {
    public int messageDbId;
    public int progress;

    public EventChatMessageProgress(int messageDbId, int progress) {
        this.messageDbId = messageDbId;
        this.progress = progress;
    }

}
