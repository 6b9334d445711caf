/*
 * Like the other empty responses, bufferToObject here reads only the AbstractRes fields and adds
 * nothing.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class F16Res extends AbstractRes {
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) 
	{
		super.bufferToObject(buffer, stringEncode);
	}
}
