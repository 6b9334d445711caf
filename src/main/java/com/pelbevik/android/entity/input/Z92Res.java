/*
 * Team file response whose objectToBuffer writes base fields using the encoding taken from
 * getHead().
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z92Res 
* @Description: 添加团队文件响应
*/  
public class Z92Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
