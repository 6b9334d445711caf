/*
 * Identifies a deleted comment by window type, data type, owning data id and comment id; the empty
 * constructor leaves all four at zero.
 */
package com.pelbevik.evrorel.domain.events;

public class EventCommentDelete {
    public int viewType;// 窗口类型
    public int dataType;//数据类型
    public long dataId;//所属数据id
    public long commentId;//评论id

    public EventCommentDelete(){}
    public EventCommentDelete(int viewType, int dataType, long dataId, long commentId) {
        this.viewType = viewType;
        this.dataType = dataType;
        this.dataId = dataId;
        this.commentId = commentId;
    }
}
