/*
 * Position report response writing the AbstractRes fields with the header's encoding via
 * objectToBuffer.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z88Res 
* @Description: 添加位置报点信息响应
*/  
public class Z88Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
