/*
 * Encodes a request for a team's member ids, writing only the team id as an eight-byte long after
 * the superclass part.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 请求队伍成员ID返回
 * Z35Req
 *
 */
public class Z35Req extends AbstractReq {
	/** 队伍id                                                                              */
	public long zTeamId;

	public Z35Req(){
		super((byte) 0x5A, (byte) 0x23);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(zTeamId);
	}
}
