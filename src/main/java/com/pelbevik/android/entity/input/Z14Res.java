/*
 * Team creation response adding a one-argument objectToBuffer that writes the base fields using
 * the encoding from its own header.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z14 
* @Description: 团队创建响应
*/  
public class Z14Res extends AbstractRes{
	
	/**
	 * getHead() must already be non-null, or this throws before anything is written.
	 */
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
