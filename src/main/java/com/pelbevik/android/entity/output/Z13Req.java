/*
 * Request decoded into team info followed by an 8-byte user id.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class Z13Req extends AbstractReq {

	public long userId;
	
	public ZTeamInfo teamInfo = new ZTeamInfo();

	public Z13Req(){
		super((byte) 0x5A,(byte)0x0D);
	}
	
	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf,encode);
		// Team info is read before userId, the reverse of the field order, so the user id sits at
		// the end of the body.
		teamInfo.bufferToObject(byteBuf, encode);
		userId = byteBuf.readLong();
	}

}
