/*
 * Message whose whole body is one string, msg. bodyToBuffer writes it with
 * CommUtil.putArrTypeField and bufferToBody reads it back with CommUtil.getStringField, so those
 * two helpers must agree on the string layout.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 系统提示消息
 *
 */
public class SystemRemindMessage extends BaseMessage {
	public String msg;

	public SystemRemindMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public SystemRemindMessage(MessageHeader messageHeader, String msg) {
		this.messageHeader = messageHeader;
		this.msg = msg;
	}

	/**
	 * 消息体-》字节流
	 */
	@Override
	public void bodyToBuffer(ByteBuf body, StringEncode stringEncode) {
		CommUtil.putArrTypeField(msg, body, stringEncode);
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToBody(ByteBuf body, StringEncode stringEncode) {
		// Replaces msg with the decoded string, discarding any value passed to the constructor.
		msg = CommUtil.getStringField(body, stringEncode);
	}
}
