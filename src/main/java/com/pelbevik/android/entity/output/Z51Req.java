/*
 * Encodes the reply to leaving a team, whose body is the team id alone, written as an eight-byte
 * long after the superclass part.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 离开队伍返回
 * Z51Req
 *
 */
public class Z51Req extends AbstractReq {
	/** 队伍ID                                                             long */
	public long zTeamId;

	public Z51Req(){
		super((byte) 0x5A, (byte) 0x33);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(zTeamId);
	}
}
