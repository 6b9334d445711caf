/*
 * Carries one float angle; the constructor always replaces the default of 0.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 罗盘当前角度改变事件
 */
public class EventCompassDegreeChanged {
	public float newDegree = 0;
	public EventCompassDegreeChanged(float newDegree) {
		this.newDegree = newDegree;
	}
}
