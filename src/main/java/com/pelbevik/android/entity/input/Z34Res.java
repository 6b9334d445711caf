/*
 * Task response whose objectToBuffer writes the base fields with the encoding taken from
 * getHead().
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z34Res 
* @Description: 任务申请响应
*/  
public class Z34Res extends AbstractRes {
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
}
