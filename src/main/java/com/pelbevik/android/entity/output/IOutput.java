/*
 * Contract for objects that write themselves into a Netty buffer with a given string encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public interface IOutput {
	void objectToBuffer(ByteBuf buffer, StringEncode encode);
}
