package com.pelbevik.android.entity.output;

/**
 * Holds track counters and flags as boxed values, so any of them may be null, and toString prints
 * such a field as "null".
 */
public class TrackNum {
	public Integer downloads;
	public Integer praise_count;
	public Integer comment_count;
	public Integer isPrivate;
	public Integer collectCount;
	/**1表示已点赞，否则未点赞*/
	public Byte hasPraised;

	@Override
	public String toString() {
		return "TrackNum{"+
				"downloads="+downloads+
				", praise_count="+praise_count+
				", comment_count="+comment_count+
				", isPrivate="+isPrivate+
				", collectCount="+collectCount+
				", hasPraised="+hasPraised+
				'}';
	}
}
