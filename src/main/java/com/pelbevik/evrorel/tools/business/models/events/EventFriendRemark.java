/*
 * Carries only the friend id, which is passed through the single constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 好友备注名称修改
 * 在修改备注名称成功后，发出该事件
 *
 */
public class EventFriendRemark{
	public long friendId = 0;
	
	public EventFriendRemark(long friendId) {
		this.friendId = friendId;
	}
}
