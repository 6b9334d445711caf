/*
 * Team member confirmation response; its bufferToObject only passes the buffer and encoding to
 * AbstractRes.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName: Z26Res 
 * @Description: 团队成员确认响应
 */

public class Z26Res extends AbstractRes{
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}
	
}
