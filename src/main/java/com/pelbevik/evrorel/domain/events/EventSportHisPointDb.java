/*
 * Change event for history sport points carrying the owning record id; SportPointDB posts type 0
 * after inserts and 1 after deletes.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.SportPoint;

/**
 * 运动历史带点数据库改变事件
 */
public class EventSportHisPointDb extends EventDBChanged<SportPoint>{
	/**
	 * 运动记录id
	 */
	public final int sportRecordId;
	
	public EventSportHisPointDb(int typeId, int sportRecordId) {
		super(typeId);
		this.sportRecordId = sportRecordId;
	}


}
