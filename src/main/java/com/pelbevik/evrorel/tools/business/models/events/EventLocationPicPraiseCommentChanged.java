/*
 * Carries type, num and id; the no-argument constructor leaves all three at 0 until a sender sets
 * them directly.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 点图点赞评论改变事件 */
public class EventLocationPicPraiseCommentChanged {
    /** 类型: 0,点赞、1,取消点赞、2,评论、3,取消评论(删除) */
    public int type;
    /** 数量 */
    public int num;
    /** 点便Id */
    public long id;

    public EventLocationPicPraiseCommentChanged() {
    }

    public EventLocationPicPraiseCommentChanged(int type, int num, long id) {
        this.type = type;
        this.num = num;
        this.id = id;
    }
}
