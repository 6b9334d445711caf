/*
 * Event payload of updated Beidou messages, copied into its own list.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;

import java.util.LinkedList;
import java.util.List;

public class EventBeidouMessageUpdate {
    public List<BeidouMessage> newMsgs = new LinkedList<>();

    public EventBeidouMessageUpdate(List<BeidouMessage> newMsgs) {
        // A null or empty list, or a null single message, leaves newMsgs empty instead of throwing
        // or storing a null element.
        if (newMsgs != null && !newMsgs.isEmpty()) {
            this.newMsgs.addAll(newMsgs);
        }
    }

    public EventBeidouMessageUpdate(BeidouMessage newMsg) {
        if (newMsg != null) {
            this.newMsgs.add(newMsg);
        }
    }
}
