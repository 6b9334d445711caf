/*
 * Encodes a captain's walking permission setting: the team id and the user id as eight-byte longs,
 * then the role as one byte, in that fixed order.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 请求队长设置步行歩省权限返回
 * Z85Req  
 *
 */
public class Z85Req extends AbstractReq {
	/** 队伍id                                                long */
	public long teamId;
	/** 用户id                                                long */
	public long userId;
	/** 角色                                                   byte */	
	public byte role;

	public Z85Req(){
		super((byte) 0x5A, (byte) 0x55);
	}
	
	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(teamId);
		buf.writeLong(userId);
		buf.writeByte(role);
	}
}
