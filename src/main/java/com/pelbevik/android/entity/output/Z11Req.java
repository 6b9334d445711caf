/*
 * Request that encodes a team modification block after the superclass part, using the header's
 * string encoding. teamModifyInfo must be set first, or encoding throws NullPointerException.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.ZTeamModifyInfo;

import io.netty.buffer.ByteBuf;

public class Z11Req extends AbstractReq {

	public ZTeamModifyInfo teamModifyInfo;
	public Z11Req(){
		super((byte) 0x5A,(byte)0x0B);
	}
	
	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		teamModifyInfo.objectToBuffer(byteBuf,getHead().getEncode());
	}
}
