/*
 * Plain data holder for a friend's profile summary; other code fills and reads its public fields
 * directly.
 */
package com.pelbevik.android.entity.input;

public class FriendSimpleInfo {

	public String remarkName;
    //好友帐号ID
	public long friendId;
	public String userName;
	public String nickName;
	public long picId;
	public byte gender;
	public long birthday;
	public int level;
	public UserSettingInfo userSettingInfo;

	/**
	 * Lists every field except userSettingInfo, so that nested object never shows in the output.
	 */
	@Override
	public String toString() {
		return "FriendSimpleInfo{" +
				"remarkName='" + remarkName + '\'' +
				", friendId=" + friendId +
				", userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", picId=" + picId +
				", gender=" + gender +
				", birthday=" + birthday +
				", level=" + level +
				'}';
	}
}
