/*
 * Contract for types that fill their fields by reading a ByteBuf with a given string encoding.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public interface IInput {
	
	public void bufferToObject(ByteBuf buffer, StringEncode encode);
	
}
