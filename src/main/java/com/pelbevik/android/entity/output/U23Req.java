/*
 * Request whose decoding reads only the superclass part, with no body fields after it.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class U23Req extends AbstractReq {

	public U23Req() {
		super((byte)0x55,(byte)0x17);
	}
	public byte type=0x17;

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf,encode);
	}
}
