/*
 * Decodes the reply to a request to dissolve a team. After the superclass part, the body is a
 * single eight-byte team id.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 请求解散队伍返回
 * Z55Req
 *
 */
public class Z55Req extends AbstractReq {
	/** 队伍ID                                                                    long */
	public long teamId;

	public Z55Req(){
		super((byte) 0x5A, (byte) 0x37);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
	}
}
