/*
 * Check-in query response that reads nothing past the AbstractRes fields; the override only passes
 * the call through.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName:  Z54Res   
 * @Description: 签到情况查询响应  
 */
public class Z54Res extends AbstractRes{
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}

	
}
