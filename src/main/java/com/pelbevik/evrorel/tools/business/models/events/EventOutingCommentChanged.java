/*
 * Carries an outing id and a comment count change whose sign matters to receivers.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOutingCommentChanged {

    public long outingId;
    public int num;

    public EventOutingCommentChanged(long changedId, int num) {
        this.outingId = changedId;
        this.num = num;//如果传递的是负数，表示删除一条评论
    }
}
