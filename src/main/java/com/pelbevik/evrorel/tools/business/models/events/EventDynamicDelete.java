/*
 * Identifies a deleted dynamic by its id and type, and can also carry its DynamicInfo.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;

/**
 * 删除一个动态
 * 
 *
 */
public class EventDynamicDelete {

	/**
	 * 删除的动态ID
	 */
	public long dynamicId;

	/**
	 * 0-删除的是动态，1-删除的是我的动态
	 */
	public int type = 0;
	
	/**
	 * Stays null when the two-argument constructor is used, so subscribers must check it before
	 * use.
	 */
	public DynamicInfo dynamicInfo;
	public EventDynamicDelete(long dynamicId, int type) {
		this.dynamicId = dynamicId;
		this.type = type;
	}
	public EventDynamicDelete(long dynamicId, int type, DynamicInfo dynamicInfo) {
		this.dynamicId = dynamicId;
		this.type = type;
		this.dynamicInfo = dynamicInfo;
	}

}
