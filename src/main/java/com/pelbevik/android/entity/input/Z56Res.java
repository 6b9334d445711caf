/*
 * Check-in update response whose objectToBuffer writes base fields using the encoding from
 * getHead().
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z56Res 
* @Description: 签到信息修改响应
*/  
public class Z56Res extends AbstractRes{
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
	
}
