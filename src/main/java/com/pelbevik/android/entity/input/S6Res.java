/*
 * Adds no fields and no decoding steps of its own; bufferToObject simply delegates to AbstractRes.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 获取锁定位置信息的结果
 *
 */
public class S6Res extends AbstractRes{

	public S6Res() {
		super();
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
	}
}
