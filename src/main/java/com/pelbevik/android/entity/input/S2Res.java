/*
 * Response type that adds no fields of its own and decodes exactly as AbstractRes does.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class S2Res extends AbstractRes{
	
	public S2Res(){
		super();
	}
	
	@Override
	public void bufferToObject(ByteBuf buf, StringEncode stringEncode){
		super.bufferToObject(buf, stringEncode);
	}
}
