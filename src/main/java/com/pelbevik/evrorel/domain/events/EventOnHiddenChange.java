/*
 * Carries a hidden flag and an untyped Object that receivers must cast themselves.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 轨迹详情的fragment显示隐藏变化时候调用
 */
public class EventOnHiddenChange {

	public boolean hidden;
	
	public Object object;

	public EventOnHiddenChange(boolean hidden, Object object) {
		this.hidden = hidden;
		this.object = object;
	}
	
}
