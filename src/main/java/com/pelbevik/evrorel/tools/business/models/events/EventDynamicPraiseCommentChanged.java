/*
 * Reports a count change on one dynamic: type selects like, added comment or removed comment, num
 * gives the amount and viewType the page.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.CommentInfo;

/**
 * 点赞、新增评论、删除评论 数量变更事件
 * 
 *
 */
public class EventDynamicPraiseCommentChanged {
	/**
	 * 0-点赞数，1-新增评论数,2-删除评论数
	 */
	public int type;
	
	/**
	 * 动态预览图ID
	 */
	public long dynamicId;
	
	/**
	 * 变化数量
	 */
	public int num;
	
	/**
	 * 0-表示发现列表页，1-个人中心页
	 */
	public int viewType;
	
	/**
	 * 保存已评论列表引用
	 */
	public CommentInfo commentInfo;
	
	/**
	 * 新建评论对象(是否已经上传成功)
	 */
	public boolean isUpdateView = false;

	/**
	 * Leaves commentInfo null; use the six-argument constructor when subscribers need the comment
	 * itself.
	 */
	public EventDynamicPraiseCommentChanged(int type, long dynamicId, int num,int viewType,boolean isUpdateView) {
		this.type = type;
		this.dynamicId = dynamicId;
		this.num = num;
		this.viewType = viewType;
		this.isUpdateView = isUpdateView;
	}
	/**
	 * Sets the same fields as the five-argument form, plus the comment reference, which is stored
	 * as given.
	 */
	public EventDynamicPraiseCommentChanged(int type, long dynamicId, int num,int viewType,CommentInfo commentInfo,boolean isUpdateView) {
		this.type = type;
		this.dynamicId = dynamicId;
		this.num = num;
		this.viewType = viewType;
		this.commentInfo = commentInfo;
		this.isUpdateView = isUpdateView;
	}
}
