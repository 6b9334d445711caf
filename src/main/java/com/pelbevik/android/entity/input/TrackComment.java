/*
 * Carries one comment on a track as plain public fields, and exposes the comment id as a string
 * through DataId.
 */
package com.pelbevik.android.entity.input;

/**
 * 轨迹评论
 */
public class TrackComment implements DataId {
	/**
	 * 轨迹评论id
	 */
	public long trackCommentId;
	/**
	 * 评论对应轨迹的id
	 */
	public long trackId;
	/**
	 * 评论用户的id
	 */
	public long commentUserId;
	/**
	 * 评论用户的头像id
	 */
	public long commentPicId;
	/**
	 * 评论用户的名称
	 */
	public String commentName;
	/**
	 * 评论内容
	 */
	public String commentContent;
	/**
	 * 评论时间 ，长整型 时间戳，秒
	 */
	public long commentTime;

	@Override
	public String toString() {
		return "TrackComment [trackCommentId=" + trackCommentId + ", trackId="
				+ trackId + ", commentUserId=" + commentUserId
				+ ", commentPicId=" + commentPicId + ", commentName="
				+ commentName + ", commentContent=" + commentContent
				+ ", commentTime=" + commentTime + "]";
	}

	@Override
	public String getId() {
		// String concatenation turns the long id into decimal text, e.g. 1024 becomes "1024"; an
		// unset id gives "0".
		return trackCommentId + "";
	}
}
