/*
 * Request whose body carries a JSON string. Decoding lets AbstractReq consume its part of the
 * buffer before reading the string.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

//上报闭合地
public class S13Req extends AbstractReq {

	/**Json格式字符串*/
	public String closuresJsonString;
	public S13Req() {
		super((byte)0x53,(byte)13);
	}
	
	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		// Read with the given encoding once the superclass has finished reading.
		closuresJsonString = CommUtil.getStringField(byteBuf,encode);
	}

}
