/*
 * A response that reads the base AbstractRes fields, then a 4-byte int num and an 8-byte long
 * commentId.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class D12Res extends AbstractRes {

	public int num;
	public long commentId;
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) 
	{
		// The base fields come first in the buffer, so this call must stay before the two reads
		// below it.
		super.bufferToObject(buffer, stringEncode);
		num = buffer.readInt();
		commentId = buffer.readLong();
	}

}
