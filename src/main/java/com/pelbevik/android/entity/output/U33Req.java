/*
 * Request decoded into a single content string, read after the superclass part with the given
 * string encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class U33Req extends AbstractReq {

	/**召集令内容*/
	public String content;

	public U33Req() {
		super((byte)0x55,(byte)0x21);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		this.content=CommUtil.getStringField(byteBuf, encode);
	}

}
