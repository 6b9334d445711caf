/*
 * Message whose body is a single DynamicShareInfo, encoded to and decoded from the body buffer by
 * that object itself. Both directions create an empty DynamicShareInfo first when none is set, so
 * encoding a header-only message writes an empty object's fields, and decoding into a header-only
 * message fills a fresh one.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 动吧分享内容
 *
 */
public class ShareDynamicMessage extends BaseMessage {

	// 消息体：
	public DynamicShareInfo dynamicShareInfo;

	public ShareDynamicMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public ShareDynamicMessage(MessageHeader messageHeader,
			DynamicShareInfo dynamicShareInfo) {
		this.messageHeader = messageHeader;
		this.dynamicShareInfo = dynamicShareInfo;
	}

	/**
	 * 消息体-》字节流
	 */
	@Override
	public void bodyToBuffer(ByteBuf body, StringEncode stringEncode) {
		if(dynamicShareInfo == null){
			dynamicShareInfo = new DynamicShareInfo();
		}
		dynamicShareInfo.objectToBuffer(body, stringEncode);
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToBody(ByteBuf body, StringEncode stringEncode) {
		if(dynamicShareInfo == null){
			dynamicShareInfo = new DynamicShareInfo();
		}
		dynamicShareInfo.bufferToObject(body, stringEncode);
	}
}
