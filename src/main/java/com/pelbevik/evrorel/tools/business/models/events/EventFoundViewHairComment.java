/*
 * Carries a comment refresh for one dynamic; each of the three constructors fills a different
 * subset of fields and leaves the rest at zero or null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;

/**
 * @Description发现界面  刷新评论
 */
public class EventFoundViewHairComment {
	//对应 预览图 id
	public long dynamicId;
	//评论 id
	public long commentId;
	/**
	 * Set only by the six-argument constructor.
	 */
	public long userId;
	public String name;
	/**
	 *0 :由评论产生的事件(本地)
	 *1:由创建一条评论产生的事件 （有评论id）
	 *2:由删除一条评论产生的事件，（none）
	 */
	public int viewType;
	/**
	 * 当前评论view
	 */
	public int currentViewType;
	/**
	 * Set only by the third constructor, which leaves dynamicId, commentId and userId at zero and
	 * name null.
	 */
	public DynamicCommentInfo info;

	/**
	 * Leaves userId at zero, and name and info null.
	 */
	public EventFoundViewHairComment(long dynamicId, long commentId, int viewType,int currentViewType) {
		this.dynamicId = dynamicId;
		this.commentId = commentId;
		this.viewType = viewType;
		this.currentViewType = currentViewType;
	}

	public EventFoundViewHairComment(long dynamicId, long commentId, long userId, String name, int viewType, int currentViewType) {
		this.dynamicId = dynamicId;
		this.commentId = commentId;
		this.userId = userId;
		this.name = name;
		this.viewType = viewType;
		this.currentViewType = currentViewType;
	}
	public EventFoundViewHairComment(DynamicCommentInfo info,int viewType,int currentViewType) {
		this.info = info;
		this.viewType = viewType;
		this.currentViewType = currentViewType;
	}
}
