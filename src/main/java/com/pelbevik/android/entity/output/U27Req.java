/*
 * Request decoded into an accept flag, level, recommendation text, type and action, read in that
 * order after the superclass part.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class U27Req extends AbstractReq {

	public byte accept;
	/**层级*/
	public byte level;
	/**推荐语*/
	public String text;
	/**推荐（1） 推荐加V（2）*/
	public byte type;
	/**推荐行为:1-签到 2-完成运动  3-小目标达成 4-路线生成*/
	public byte action;

	public U27Req() {
		super((byte)0x55,(byte)0x1B);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		// Reads must follow the sender's byte order: accept, level, the text string, type, then
		// action. Reordering them shifts every later field.
		this.accept=byteBuf.readByte();
		this.level=byteBuf.readByte();
		this.text=CommUtil.getStringField(byteBuf, encode);
		this.type=byteBuf.readByte();
		this.action=byteBuf.readByte();
	}

	@Override
	public String toString() {
		return "U27Req{" +
				"accept=" + accept +
				", level=" + level +
				", text='" + text + '\'' +
				", type=" + type +
				", action=" + action +
				'}';
	}
}
