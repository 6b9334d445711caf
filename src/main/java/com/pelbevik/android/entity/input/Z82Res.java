/*
 * Arrival response that decodes just the AbstractRes fields; the override adds no reads of its
 * own.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName:  Z82Res   
 * @Description:Z团队到达目的地响应 
 */
public class Z82Res extends AbstractRes {

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}
	

}
