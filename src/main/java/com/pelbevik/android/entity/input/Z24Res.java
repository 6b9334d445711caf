/*
 * Join response whose only addition is an objectToBuffer that writes base fields with its header's
 * encoding.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z24Res 
* @Description: 成员申请加入响应，临时消息：见基本通信结构说明 
*/  
public class Z24Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
