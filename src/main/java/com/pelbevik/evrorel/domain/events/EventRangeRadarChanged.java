/*
 * Carries one final flag, set once by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 通知队友距离雷达，开启范围雷达时，不显示队友列表
 */
public class EventRangeRadarChanged {

	/**是否显示范围雷达，否则显示队友列表*/
	public final boolean isOn;

	public EventRangeRadarChanged(boolean isOn) {
		this.isOn = isOn;
	}
	
	
}
