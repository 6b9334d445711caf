/*
 * Position exchange response that only encodes: objectToBuffer writes the base fields with the
 * header's encoding.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z44Res 
* @Description:  团队位置交换响应
* 因为客户端主动发起，所以方法只有objectToBuffer
*/  
public class Z44Res extends AbstractRes{
	public void objectToBuffer(ByteBuf buffer) {
		super.objectToBuffer(buffer, getHead().getEncode());
	}
}
