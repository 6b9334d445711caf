/*
 * Holds a user's profile and activity counts. It implements Serializable with a fixed
 * serialVersionUID and implements DataId keyed by userId.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class TrackUserInfo implements Serializable, DataId {

	private static final long serialVersionUID = 1L;
	public long userId;
	public String username;// 用户名
	public byte gender;// 性别 1:男 2:女
	public String nickname;// 昵称
	public long icon;// 头像
	public int trackCount;// 用户自己的轨迹总数量;
	public int level = 0;

	/**
	 * These counts are boxed Integers that start as null, so unboxing one into an int without a
	 * null check throws NullPointerException.
	 */
	public Integer albumCount;//用户自己的相册总数量
	public Integer likeAlbumCount;//喜欢相册总数量
	public Integer ipointCount;//发图数量（含被赞相册数）
	public Integer releaseOutingCount;//发起的活动总数量
	public Integer partakeOutingCount;//参与的活动的总数量
	public Integer dynamicCount;//动态的个数
	public UserSettingInfo userSettingInfo = null;//用户设置

	@Override
	public String toString() {
		// Labels the output "SearchUser" and leaves out userSettingInfo.
		return "SearchUser [userId=" + userId + ", icon=" + icon
				+ ", username=" + username + ", nickname=" + nickname
				+", albumCount=" + albumCount
				+", likeAlbumCount=" + likeAlbumCount
				+", trackCount=" + trackCount
				+", ipointCount=" + ipointCount
				+", releaseOutingCount=" + releaseOutingCount
				+", partakeOutingCount=" + partakeOutingCount
				+", dynamicCount=" + dynamicCount
				+ ", gender=" + gender
				+", level=" + level
				+"]";
	}

	@Override
	public String getId() {
		// Returns userId as decimal text, e.g. 7 becomes "7".
		return userId+"";
	}
}
