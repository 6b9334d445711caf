/*
 * Signals an empty dynamic response; type tells which list the response belongs to.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 获取动态接口时返回的信息为空时的事件
 * 
 *
 */
public class EventDynamicEmptyData {
	/**
	 * 0：表示类型为动态列表
	 * 1：表示我的动态列表
	 * 2：表示个人中心的动态列表
	 * 3：表示acitivty
	 */
	public int type=0;
	public EventDynamicEmptyData(int type){
		this.type = type;
	}
}
