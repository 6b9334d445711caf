/*
 * Pairs a user id with a position and reads or writes them as an 8-byte id followed by the
 * position, in the same order both ways.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class UserPos implements IOutput,IInput {

	public Long userId;
	public PosInfo posInfo=new PosInfo();

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		this.userId = byteBuf.readLong();
		posInfo.bufferToObject(byteBuf, encode);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		// userId is a boxed Long, so encoding with it null throws NullPointerException on
		// unboxing.
		byteBuf.writeLong(userId);
		posInfo.objectToBuffer(byteBuf, encode);
	}

	@Override
	public String toString() {
		return "UserPos [userId=" + userId + ", posInfo=" + posInfo + "]";
	}

}
