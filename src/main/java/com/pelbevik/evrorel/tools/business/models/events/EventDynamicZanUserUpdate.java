/*
 * Reports one user liking or unliking; updateType defaults to 0, but the constructor always sets
 * it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 点赞、取消点赞 变更事件
 * 
 *
 */
public class EventDynamicZanUserUpdate {
	/**
	 * 点赞人ID
	 */
	public long userId;
	
	/**
	 * 0-点赞,1-取消点赞
	 */
	public int updateType=0;
	
	public EventDynamicZanUserUpdate(long userId,int updateType) {
		this.userId = userId;
		this.updateType = updateType;
	}
}
