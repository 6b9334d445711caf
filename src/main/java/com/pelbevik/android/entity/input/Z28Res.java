/*
 * Disband response whose objectToBuffer writes the AbstractRes fields using the header's encoding.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z28Res 
* @Description: 团队解散响应
*/  
public class Z28Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
}
