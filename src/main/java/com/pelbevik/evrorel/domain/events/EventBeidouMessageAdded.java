/*
 * Event payload holding newly added Beidou messages in its own LinkedList, filled from a list or
 * one message.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;

import java.util.LinkedList;
import java.util.List;

public class EventBeidouMessageAdded {
    public List<BeidouMessage> newMsgs=new LinkedList<>();
    public EventBeidouMessageAdded(List<BeidouMessage> newMsg) {
        // Copies the elements, so the list must be non-null and later edits to it leave the event
        // unchanged.
        this.newMsgs.addAll(newMsg);
    }
    public EventBeidouMessageAdded(BeidouMessage newMsg) {
        this.newMsgs.add(newMsg);
    }
}
