/*
 * Pairs a header with a raw ByteBuf body; its implicit constructor uses the parent's no-argument
 * one, so the header starts unfilled.
 */
package com.pelbevik.android.resource;

import io.netty.buffer.ByteBuf;

/**
 * 
 * 准备原始数据
 */
public class CommData extends AbstractCommData {

	private ByteBuf buf;
 
	public ByteBuf getBuf() {
		return buf;
	}

	public void setBuf(ByteBuf buf) {
		this.buf = buf;
	}
	
	
}
