/*
 * Wraps one ShareInfo as a message body; ShareInfo does the actual byte work. A missing body is
 * replaced with a new ShareInfo before either encoding or decoding, so neither path works on null
 * and a header-only message encodes an empty share.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class ShareMessage extends BaseMessage {

	// 消息体：
	public ShareInfo shareInfo;

	public ShareMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public ShareMessage(MessageHeader messageHeader,
			ShareInfo shareInfo) {
		this.messageHeader = messageHeader;
		this.shareInfo = shareInfo;
	}

	/**
	 * 消息体-》字节流
	 */
	@Override
	public void bodyToBuffer(ByteBuf body, StringEncode stringEncode) {
		if(shareInfo == null){
			shareInfo = new ShareInfo();
		}
		shareInfo.objectToBuffer(body, stringEncode);
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToBody(ByteBuf body, StringEncode stringEncode) {
		if(shareInfo == null){
			shareInfo = new ShareInfo();
		}
		shareInfo.bufferToObject(body, stringEncode);
	}
}
