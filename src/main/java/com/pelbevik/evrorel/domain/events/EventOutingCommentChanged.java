/*
 * Carries an outing id and its comment count, both set by the single constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 评论数变化
 */
public class EventOutingCommentChanged {

    /**
     * 户外id
     */
    public long outingId;
    /**
     * 评论数量
     */
    public int num;

    public EventOutingCommentChanged(long outingId, int num) {
        this.outingId = outingId;
        this.num = num;
    }
}
