/*
 * Carries a single connectivity flag; the constructor argument always replaces the false default.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 网络连接状态改变事件
 */
public class EventNetConnectedChanged {
	/** true 成功连接  false 失败 */
	public boolean isConnected = false;

	public EventNetConnectedChanged(boolean isConnected) {
		this.isConnected = isConnected;
	}

}
