/*
 * Response carrying no payload; bufferToObject reads only what AbstractRes reads.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z86Res 
* 目前接口为空
*/  
public class Z86Res extends AbstractRes{
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}

}
