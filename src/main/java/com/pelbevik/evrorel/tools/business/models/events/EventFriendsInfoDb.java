/*
 * Database change event; the operation code is passed up to DbEvent.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 通讯录数据库发生改变
 * 
 *
 */
public class EventFriendsInfoDb extends DbEvent{

	public EventFriendsInfoDb(int operation) {
		super(operation);
	}
}
