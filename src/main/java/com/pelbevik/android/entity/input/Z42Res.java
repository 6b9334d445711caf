/*
 * Position exchange response with no payload of its own beyond what AbstractRes.bufferToObject
 * reads.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z42Res 
* @Description: 团队位置交换响应
*/  
public class Z42Res extends AbstractRes{
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}
}
