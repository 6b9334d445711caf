/*
 * Event pairing a user id with a type byte, either MEMBER_TRACK_SHOW (0) or MEMBER_TRACK_REFRESH
 * (1).
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 显示某个成员轨迹事件类
 * 
 */
public class EvenShowMemberTrack  {
	public static byte MEMBER_TRACK_SHOW=0;
	public static byte MEMBER_TRACK_REFRESH=1;
	public long userId;
	public byte type;
	public EvenShowMemberTrack(long userId, byte type) {
		super();
		this.userId = userId;
		this.type = type;
	}
}
