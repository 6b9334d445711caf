/*
 * Group navigation response decoding only the AbstractRes fields; the override forwards buffer and
 * encoding unchanged.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName:  Z72Res   
 * @Description:Z团队集体导航请求响应  
 */
public class Z72Res extends AbstractRes {
	
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}

}
