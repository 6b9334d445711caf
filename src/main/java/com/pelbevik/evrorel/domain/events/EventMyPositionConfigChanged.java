package com.pelbevik.evrorel.domain.events;

/**
 * 配置改变
 */
public class EventMyPositionConfigChanged {

	/**
	 * 设置我的位置相关配置改变时通知地图
	 */
	public EventMyPositionConfigChanged() {
	}
}
