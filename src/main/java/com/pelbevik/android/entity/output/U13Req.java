/*
 * Request decoded as the superclass part followed by one type byte.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class U13Req extends AbstractReq {

	public byte type;

	public U13Req() {
		super((byte)0x55,(byte)0x0D);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf,encode);
		this.type=byteBuf.readByte();
	}
}
