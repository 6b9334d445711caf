/*
 * Decodes a phone number query that carries only a team id; a team id of 0 selects the personal
 * phone book rather than a team's.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 查询个人和所有队伍成员的电话
 * Z43Req
 *
 */
public class Z43Req extends AbstractReq {

	/** 若为0则表示个人电话本                                  long */
	public long teamId;

	public Z43Req(){
		super((byte) 0x5A, (byte) 0x2B);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
	}
	
}
