/*
 * Carries one int unit type, which stays mutable after the constructor sets it.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 地图上面积距离单位变化时候通知
 */
public class EventMapAreaUnitChange {

	/**地图面积单位上的类型*/
	public int mapAreaUnitType;

	public EventMapAreaUnitChange(int mapAreaUnitType) {
		this.mapAreaUnitType = mapAreaUnitType;
	}

}
