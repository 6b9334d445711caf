/*
 * Request decoded into share content and a type byte. The string is read first, so the type byte
 * follows it in the buffer.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class U35Req extends AbstractReq {

	/**分享内容*/
	public String content;
	/**分享类型,1-4*/
	public byte type;

	public U35Req() {
		super((byte)0x55,(byte)0x23);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		this.content=CommUtil.getStringField(byteBuf, encode);
		this.type=byteBuf.readByte();
	}

}
