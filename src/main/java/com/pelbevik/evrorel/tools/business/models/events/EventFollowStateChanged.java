/*
 * Carries a follow toggle for one teammate; the no-arg constructor leaves both the byte type and
 * userId at zero.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 跟随队员状态发生变化
 * 
 *  Event对象的属性如下：
 * 	 userId               队员Id
 * 	 type                      操作类型（1-跟随操作，0-不跟随操作）
 *
 */
public class EventFollowStateChanged {
	
	public byte type = 0;
	
	/**
	 * 跟随队员id
	 */
	public long userId;
	
	public EventFollowStateChanged(){}
	
	public EventFollowStateChanged(byte type, long userId) {
		this.type = type;
		this.userId = userId;
	}
}
