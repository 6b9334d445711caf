/*
 * Carries one rotation flag, whose true default the constructor argument replaces.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 地图是否允许单手旋转的开关改变
 */

public class EventMapRotateEnableChanded {
	/**是否允许旋转*/
	public boolean isRotate = true;

	public EventMapRotateEnableChanded(boolean isRotate) {
		super();
		this.isRotate = isRotate;
	}


}
