/*
 * Team statistics response writing the AbstractRes fields with its header's encoding via
 * objectToBuffer.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName:  Z58Res   
 * @Description: 团队统计请求响应  
 */
public class Z58Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}

}
