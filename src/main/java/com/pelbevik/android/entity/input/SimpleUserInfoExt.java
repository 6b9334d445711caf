/*
 * Wraps a SimpleUserInfo with a time, fan type, signature, friend and check flags, and guide
 * authentication data.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;

import java.io.Serializable;

/**
 * 说明：1、创建动吧时邀请的朋友 2、戴帽子的头像
 */
public class SimpleUserInfoExt implements Serializable, DataId {

	public SimpleUserInfo simpleUserInfo;
	public long time;
	public byte fansType;
	public String signature;
	public boolean isFriend;
	public GuideAuthentication guideAuthentication;
	public boolean isCheck;

	/**
	 * Always returns null; no id is taken from the wrapped user.
	 */
	@Override
	public String getId() {
		return null;
	}

}
