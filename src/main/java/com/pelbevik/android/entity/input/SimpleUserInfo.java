/*
 * Compact user profile that travels over the binary protocol and is also Java-serializable.
 * bufferToObject and objectToBuffer use the same field order, userId, userName, nickName, picId,
 * gender, birthday, so any change to one must be mirrored in the other. The remaining fields, such
 * as level, vipLevel and types, are not part of that buffer layout.
 */
package com.pelbevik.android.entity.input;

import android.text.TextUtils;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.List;

/**
 * 1、创建动吧时邀请的朋友  2、戴帽子的头像
 */
public class SimpleUserInfo implements IInput, IOutput, Serializable, DataId {

	public byte fansType;
	public String phone;
	public String signature;
	public long userId;
	public String userName;
	public String nickName;
	public long picId;//0表示没有头像
	public byte gender;//性别0：女，1：男
	public long birthday;
	/**
	 * Starts at 1 rather than 0 and is not read from the buffer, so decoded users keep 1 unless it
	 * is set afterwards.
	 */
	public int level = 1;
	/** 头像挂件图片 id，0 表示没有 */
	public long headWidgetPicId;
	/** 会员等级 */
	public int vipLevel;
	/** 兴趣标签 */
	public List<String> types;

	public SimpleUserInfo(long userId, String userName, long picId) {
		this.userId = userId;
		this.userName = userName;
		this.picId = picId;
	}

	public SimpleUserInfo(long userId, String userName, String nickName, long picId, byte gender, long birthday) {
		this.userId = userId;
		this.userName = userName;
		this.nickName = nickName;
		this.picId = picId;
		this.gender = gender;
		this.birthday = birthday;
	}

	public SimpleUserInfo() {
	}

	@Override
	public void bufferToObject(ByteBuf body, StringEncode stringEncode) {
		userId = body.readLong();
		userName = CommUtil.getStringField(body, stringEncode);
		nickName = CommUtil.getStringField(body, stringEncode);
		picId = body.readLong();
		gender = body.readByte();
		birthday = body.readLong();
	}

	/**
	 * Falls back to userName when nickName is null or empty; for example nickName "" and userName
	 * "runner01" gives "runner01".
	 */
	public String getNickName() {
		return TextUtils.isEmpty(nickName) ? userName : nickName;
	}

	@Override
	public void objectToBuffer(ByteBuf body, StringEncode stringEncode) {
		body.writeLong(userId);
		CommUtil.putArrTypeField(userName, body, stringEncode);
		CommUtil.putArrTypeField(nickName, body, stringEncode);
		body.writeLong(picId);
		body.writeByte(gender);
		body.writeLong(birthday);
	}

	/**
	 * Decimal text of userId, so userId 42 gives "42".
	 */
	@Override
	public String getId() {
		return userId + "";
	}

	@Override
	public String toString() {
		return "SimpleUserInfo{" +
				"userId=" + userId +
				", userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", picId=" + picId +
				", gender=" + gender +
				", birthday=" + birthday +
				", level=" + level +
				'}';
	}
}
