/*
 * Request with an empty body. objectToBuffer writes only the part produced by AbstractReq.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 请求当前时间
 */
public class S5Req extends AbstractReq implements IOutput {

	public S5Req() {
		super((byte) 0x53, (byte) 0x05);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		super.objectToBuffer(byteBuf);
	}

}
