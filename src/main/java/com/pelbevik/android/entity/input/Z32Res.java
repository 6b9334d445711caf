/*
 * Task application response decoding only the AbstractRes fields; the override adds no reads of
 * its own.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName: Z32Res 
 * @Description: 任务申请响应
 */

public class Z32Res extends AbstractRes {
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer,stringEncode);
	}


}
