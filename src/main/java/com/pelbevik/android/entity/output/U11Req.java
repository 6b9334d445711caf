/*
 * Request whose body is a one-byte lookup type followed by an 8-byte target id.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

public class U11Req extends AbstractReq {

	/**0-手机号码,1-用户ID,3-用户名称*/
	public byte type;
	public long targetId;

	public U11Req() {
		super((byte)0x55,(byte)0x0B);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		// The order is fixed: superclass part, then type, then targetId.
		byteBuf.writeByte(type);
		byteBuf.writeLong(targetId);
	}

}
