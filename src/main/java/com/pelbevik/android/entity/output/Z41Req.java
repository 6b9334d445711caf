/*
 * Encodes the reply to a team position point upload, carrying just the team id as an eight-byte
 * long.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 上传队伍位置点组返回
 * Z41Req
 *
 */
public class Z41Req extends AbstractReq {
	/** 队伍ID                                                           long */
	public long zTeamId;

	public Z41Req(){
		super((byte) 0x5A, (byte) 0x29);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(zTeamId);
	}
}
