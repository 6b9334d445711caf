/*
 * Request with no body: encoding writes only what AbstractReq writes, and the encode argument is
 * not passed on.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * S1-上传密文公钥
 */
public class S1Req extends AbstractReq implements IOutput {

	public S1Req() {
		super((byte) 0x53, (byte) 0x01);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		super.objectToBuffer(byteBuf);
	}

}
