/*
 * Identifies a deleted comment by view type, data type, owning data id and comment id; the no-arg
 * constructor leaves all four at zero.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 删除评论
 */
public class EventCommentDelete {
	public int viewType;
	public int dataType;
	public long dataId;
	public long commentId;

	public EventCommentDelete(){}

	public EventCommentDelete(int viewType, int dataType, long dataId, long commentId) {
		this.viewType = viewType;
		this.dataType = dataType;
		this.dataId = dataId;
		this.commentId = commentId;
	}
}
