/*
 * Position exchange message decoding only the AbstractRes fields; the override just forwards the
 * buffer and encoding.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z42Req 
* @Description: 团队位置交换请求
*/  
public class Z42Req extends AbstractRes{
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}
	
}
