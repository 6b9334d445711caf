/*
 * Authorization response encoding the AbstractRes fields with its header's encoding through
 * objectToBuffer.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z96Res 
* @Description:添加团队位置交换授权请求响应
*/  
public class Z96Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
