/*
 * Decodes the reply to a meeting invitation: the team id, a nested user record, a nested position
 * record, then a one-byte flag where 1 means the user has already joined.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 会议邀请其他人群返回
 * Z37Req
 *
 */
public class Z37Req extends AbstractReq {
	/** 队伍id                                                               long */
	public long teamId;
	/** 用户                                                                struct */
	public UserInfo userInfo = new UserInfo();
	/** 用户位置                                                           struct */
	public UserPosInfo userPosInfo = new UserPosInfo();
	/** 是否已在会议中： 1已经入会                                byte */
	public byte type;

	public Z37Req(){
		super((byte) 0x5A, (byte) 0x25);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		// Each read advances the buffer, so the fields must stay in this order to match the
		// sender's layout.
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
		userInfo.bufferToObject(in, strEncode);
		userPosInfo.bufferToObject(in, strEncode);
		type = in.readByte();
	}
}
