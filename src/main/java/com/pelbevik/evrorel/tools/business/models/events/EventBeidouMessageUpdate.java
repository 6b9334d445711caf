/*
 * Event listing updated BeidouMessage objects, copied into the event's own list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 北斗消息已经更新<br>
 */
public class EventBeidouMessageUpdate {

    public List<BeidouMessage> newMsgs = new LinkedList<>();

    public EventBeidouMessageUpdate(BeidouMessage newMsg) {
        // A null message, or a null or empty list, leaves newMsgs empty instead of failing.
        if (newMsg!=null) {
            this.newMsgs.add(newMsg);
        }
    }

    public EventBeidouMessageUpdate(List<BeidouMessage> newMsgs) {
        if (newMsgs!=null && !newMsgs.isEmpty()) {
            this.newMsgs.addAll(newMsgs);
        }
    }
}
