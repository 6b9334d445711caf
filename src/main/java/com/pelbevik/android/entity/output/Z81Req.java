/*
 * Encodes the reply to the team leader setting, whose body is only the team id as an eight-byte
 * long.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 队伍领队设置返回
 * Z81Req
 *
 */
public class Z81Req extends AbstractReq {
	/** 队伍Id                                                             long  */
	public long zTeamId;

	public Z81Req(){
		super((byte) 0x5A, (byte) 0x51);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(zTeamId);
	}
}
