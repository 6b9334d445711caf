/*
 * Request that decodes an array of long values. They are read with CommUtil.getIdArrField after
 * the superclass part of the buffer.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class S9Req extends AbstractReq {

	public long[] times;
	public S9Req() {
		super((byte)0x53,(byte)0x09);
	}
	
	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		times = CommUtil.getIdArrField(byteBuf);
	}

}
