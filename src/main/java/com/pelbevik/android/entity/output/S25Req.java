/*
 * Request whose body is a single type byte, which is set through setType before encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 码表配置请求
 */
public class S25Req extends AbstractReq implements IOutput {
	private byte type;
	
	public S25Req(){
		super((byte) 0x53, (byte) 0x19);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		super.objectToBuffer(byteBuf);
		// Written after the superclass part, so the type byte is the last byte this method writes.
		byteBuf.writeByte(type);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

}
