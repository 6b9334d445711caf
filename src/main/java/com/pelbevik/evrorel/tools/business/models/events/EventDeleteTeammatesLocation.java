/*
 * Carries the user id of the teammate whose location entry subscribers should remove.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用户调用聊天、行程分享接口成功发出聊天消息后，删除TeammatesLocation中相应userId
 *
 */
public class EventDeleteTeammatesLocation {
	public long userId;
	public EventDeleteTeammatesLocation(long userId) {
		this.userId=userId;
	}

}
