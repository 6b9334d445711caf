/*
 * A response with no fields of its own; its objectToBuffer only delegates to AbstractRes, so it
 * writes exactly what the base writes.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class CommmonRemindRes extends AbstractRes{

	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode stringEncode) {
		super.objectToBuffer(buffer, stringEncode);
	}
}
