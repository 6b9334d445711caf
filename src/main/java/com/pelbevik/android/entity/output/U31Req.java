/*
 * Request decoded into a day count, recommendation text and a type.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class U31Req extends AbstractReq {

	/**截至日期(使用N天表示)*/
	public int days;
	/**推荐语*/
	public String text;
	/**推荐(1) 推荐加V(2) 推荐跟我一路(3) 推荐用户(4)*/
	public byte type;

	public U31Req() {
		super((byte)0x55,(byte)0x1F);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		// days is a 4-byte int read before the string, so the text starts right after it, and type
		// is the final byte.
		this.days=byteBuf.readInt();
		this.text=CommUtil.getStringField(byteBuf, encode);
		this.type=byteBuf.readByte();
	}
}
