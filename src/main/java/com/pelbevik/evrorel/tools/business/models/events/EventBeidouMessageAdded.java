/*
 * Event listing newly added BeidouMessage objects. It is built from one message or from a list
 * whose elements are copied into the event's own LinkedList; a null single message is stored as an
 * element.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 北斗消息已经添加事件<br>
 */
public class EventBeidouMessageAdded {

    public List<BeidouMessage> newMsgs = new LinkedList<>();

    public EventBeidouMessageAdded(BeidouMessage newMsg) {
        this.newMsgs.add(newMsg);
    }

    public EventBeidouMessageAdded(List<BeidouMessage> newMsgs) {
        this.newMsgs.addAll(newMsgs);
    }
}
