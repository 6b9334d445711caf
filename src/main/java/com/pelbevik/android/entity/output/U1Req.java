/*
 * Request that encodes a user position after the superclass part.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.PosInfo;

import io.netty.buffer.ByteBuf;

public class U1Req extends AbstractReq {
	
	/**用户位置信息*/
	public PosInfo posInfo;

	public U1Req() {
		super((byte)0x55,(byte)0x01);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		// posInfo must be set before encoding, or this throws NullPointerException. It is written
		// with the header's string encoding.
		posInfo.objectToBuffer(byteBuf,getHead().getEncode());
	}
}
