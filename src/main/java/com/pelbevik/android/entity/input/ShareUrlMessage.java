/*
 * Message whose body is one ShareUrlInfo, serialized through its own objectToBuffer and
 * bufferToObject. When the body is unset, a new ShareUrlInfo is created first, so a message built
 * with only a header still encodes an empty body, and decoding always has an object to fill.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class ShareUrlMessage extends BaseMessage {

	// 消息体：
	public ShareUrlInfo shareUrlInfo;

	public ShareUrlMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public ShareUrlMessage(MessageHeader messageHeader,
			ShareUrlInfo shareUrlInfo) {
		this.messageHeader = messageHeader;
		this.shareUrlInfo = shareUrlInfo;
	}

	/**
	 * 消息体-》字节流
	 */
	@Override
	public void bodyToBuffer(ByteBuf body, StringEncode stringEncode) {
		if(shareUrlInfo == null){
			shareUrlInfo = new ShareUrlInfo();
		}
		shareUrlInfo.objectToBuffer(body, stringEncode);
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToBody(ByteBuf body, StringEncode stringEncode) {
		if(shareUrlInfo == null){
			shareUrlInfo = new ShareUrlInfo();
		}
		shareUrlInfo.bufferToObject(body, stringEncode);
	}
}
