/*
 * Member task status response writing base fields through objectToBuffer with its header's
 * encoding.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z38Res 
* @Description: 成员任务状态修改响应
*/  
public class Z38Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
