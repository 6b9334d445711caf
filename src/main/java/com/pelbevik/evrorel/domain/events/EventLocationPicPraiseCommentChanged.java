/*
 * Carries a type, a count and an id; the no-argument constructor leaves all three at zero.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：外面点赞、评论发生变化
 */

public class EventLocationPicPraiseCommentChanged {
    public int type;
    public int num;
    public long id;
    public EventLocationPicPraiseCommentChanged() {
    }
    public EventLocationPicPraiseCommentChanged(int type, int num, long id) {
        this.type = type;
        this.num = num;
        this.id = id;
    }
}
