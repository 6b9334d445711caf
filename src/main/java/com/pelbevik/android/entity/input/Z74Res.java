/*
 * Navigation report response whose objectToBuffer writes base fields with the encoding from
 * getHead().
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName:  Z74Res   
 * @Description: 上报目前导航位置信息响应
 */
public class Z74Res extends AbstractRes {
	
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
}
