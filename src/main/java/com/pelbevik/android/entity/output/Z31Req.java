/*
 * Encodes a request to remove users from a team's real-time location: the team id as an eight-byte
 * long, then the user id array through the shared array writer.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 请求删除实时定位用户返回
 * Z31Req
 *
 */
public class Z31Req extends AbstractReq {
	/** 队伍id                                               long */
	public long zTeamId;
	/** 需要删除的用户id                                       long[]                  */
	public long[] userIdArr;

	public Z31Req(){
		super((byte) 0x5A, (byte) 0x1F);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(zTeamId);
		CommUtil.putArrTypeField(userIdArr, buf);
	}
	
}
