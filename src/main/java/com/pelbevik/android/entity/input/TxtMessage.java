/*
 * A plain text message: BaseMessage holds the header, and the body is one string that CommUtil
 * writes and reads with the given encoding.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 消息 - 普通消息
 */
public class TxtMessage extends BaseMessage {
	/**
	 * 短消息的详细内容
	 */
	public String msg;

	/**
	 * Leaves msg null until bufferToBody fills it while decoding a received body.
	 */
	public TxtMessage(MessageHeader messageHeader) {
		super();
		this.messageHeader = messageHeader;
	}

	public TxtMessage(MessageHeader messageHeader, String msg) {
		super();
		this.messageHeader = messageHeader;
		this.msg = msg;
	}

	@Override
	public void bodyToBuffer(ByteBuf buffer, StringEncode encode) {
		CommUtil.putArrTypeField(this.msg, buffer, encode);
	}

	@Override
	public void bufferToBody(ByteBuf buffer, StringEncode encode) {
		// Reads the single string that bodyToBuffer writes, so the two methods must stay matched.
		this.msg = CommUtil.getStringField(buffer, encode);
	}

}
