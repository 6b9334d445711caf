/*
 * Event pairing a user id with a show flag: true for showing that member's track, false for hiding
 * it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 显示或隐藏某个成员轨迹事件类
 * 
 */
public class EvenShowOrHideMemberTrack  {
	public long userId;
	public boolean show;
	
	public EvenShowOrHideMemberTrack(long userId, boolean show) {
		super();
		this.userId = userId;
		this.show = show;
	}

}
