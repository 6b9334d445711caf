/*
 * A fan-list entry combining a user summary, that user's settings, a type and a friend status.
 * getId uses the user's userId in decimal form and returns null when simpleUserInfo is missing.
 */
package com.pelbevik.android.entity.input;

public class FansInfo implements DataId{
	public byte type;
	public byte friendStatus;
	public SimpleUserInfo simpleUserInfo;
	public UserSettingInfo userSettingInfo;


	@Override
	public String getId() {
		return simpleUserInfo!=null ? ""+simpleUserInfo.userId : null;
	}
}
